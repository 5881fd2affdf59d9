/*
 * Fetches the latest record for one cccc and runway from Config.SERVICE_URL_LASTEST_AWOS.
 * onExecute puts both fields into a JSON parameter object and calls the inherited remoteJSONGet.
 * It stores the response's result object in the inner ServiceResult, so setCccc and setRunway must
 * be called first.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONObject;

public class SatelliteCloudImageBSQueryImageInfo extends CivilBiz {

	String cccc;
	String runway;
	public SatelliteCloudImageBSQueryImageInfo(Context context) {
		super(context);
	}

	@Override
	protected BizServiceResult onExecute() throws Exception {
		JSONObject paramcm = new JSONObject();
		// JSONObject.put with a null value drops the key, so an unset cccc or runway is absent
		// from the request rather than sent empty.
		paramcm.put("cccc", cccc);
		paramcm.put("runway", runway);
		JSONObject obj = remoteJSONGet(Config.SERVICE_URL_LASTEST_AWOS, paramcm);
		ServiceResult result = new ServiceResult();
		L.d(obj.toString());
		// optJSONObject yields null when result is missing or is not an object, and getJsonObject
		// then returns null.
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

	public String getRunway() {
		return runway;
	}

	public void setRunway(String runway) {
		this.runway = runway;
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
