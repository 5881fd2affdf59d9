/*
 * Fetches wind compass detail for one cccc and runway number from
 * Config.SERVICE_URL_API_GET_WIND_COMPASS. The two fields, set beforehand through their setters,
 * become a JSON parameter object for the inherited remoteJSONGet. The response's result object is
 * returned inside the inner ServiceResult.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONObject;

public class WindCompassBSQueryDetail extends CivilBiz {

	String cccc;
	String runwayNumber;
	public WindCompassBSQueryDetail(Context context) {
		super(context);
	}

	@Override
	protected BizServiceResult onExecute() throws Exception {
		JSONObject paramcm = new JSONObject();
		// The request carries the cccc value under the key code, not cccc. A null field drops its
		// key from the JSON object.
		paramcm.put("code", cccc);
		paramcm.put("runwayNumber", runwayNumber);
		JSONObject obj = remoteJSONGet(Config.SERVICE_URL_API_GET_WIND_COMPASS, paramcm);
		ServiceResult result = new ServiceResult();
		L.d(obj.toString());
		// A missing or non-object result leaves getJsonObject returning null.
		result.setJsonObject(obj.optJSONObject("result"));
		return result;
	}


	/********************************************************函数区******************************************************/
	public String getCccc() {
		return cccc;
	}

	public void setCccc(String cccc) {
		this.cccc = cccc;
	}

	public String getRunwayNumber() {
		return runwayNumber;
	}

	public void setRunwayNumber(String runwayNumber) {
		this.runwayNumber = runwayNumber;
	}

	public class ServiceResult extends BizServiceResult{
		boolean isSuccess;
		JSONObject jsonObject;
		public boolean isSuccess() {
			return isSuccess;
		}
		public void setIsSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}
		public JSONObject getJsonObject() {
			return jsonObject;
		}
		public void setJsonObject(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}
		
	}

}
