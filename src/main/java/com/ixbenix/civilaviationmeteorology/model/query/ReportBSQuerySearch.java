/*
 * Queries reports from the service at Config.SERVICE_URL_REPORT_BY_CONDITION, using filters set
 * through the setters before execution. onExecute packs the fields into a parameter map and hands
 * it to the inherited remoteJSONGet. It then wraps the response's result array in the inner
 * ServiceResult.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportBSQuerySearch extends CivilBiz {

	String cccc;
	int area;
	int hour;
	int count;
	List<String> types;
	public ReportBSQuerySearch(Context context) {
		super(context);
	}

	@Override
	protected BizServiceResult onExecute() throws Exception {
		// Zero in area, hour or count means no filter, so that key is left out of the map. With
		// area=3, hour=0 and count=10, the map holds cccc, area=3, count=10 and types. cccc and
		// types are always put, even when they are null.
		HashMap<String, Object> paramcm = new HashMap<String, Object>();
		paramcm.put("cccc", cccc);
		if(area != 0)paramcm.put("area", area);
		if(hour != 0)paramcm.put("hour", hour);
		if(count != 0)paramcm.put("count",count);
		paramcm.put("types", types);
		JSONObject obj = remoteJSONGet(Config.SERVICE_URL_REPORT_BY_CONDITION, paramcm);
		ServiceResult result = new ServiceResult();
		// optJSONArray gives null when result is absent or is not an array, so callers must check
		// getJsonArray for null.
		result.setJsonArray(obj.optJSONArray("result"));
		return result;
	}

	/********************************************************函数区******************************************************/
	public String getCccc() {
		return cccc;
	}

	public void setCccc(String cccc) {
		this.cccc = cccc;
	}
		
	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<String> getTypes() {
		return types;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}
	/*********************************************************************************************************************/
	public class ServiceResult extends BizServiceResult{
		/**
		 * ServiceResult is an inner, non-static class, so each instance belongs to the
		 * ReportBSQuerySearch that created it.
		 */
		boolean isSuccess;
		JSONArray jsonArray;

		public boolean isSuccess() {
			return isSuccess;
		}

		public void setIsSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}

		public JSONArray getJsonArray() {
			return jsonArray;
		}

		public void setJsonArray(JSONArray jsonArray) {
			this.jsonArray = jsonArray;
		}
	}

}
