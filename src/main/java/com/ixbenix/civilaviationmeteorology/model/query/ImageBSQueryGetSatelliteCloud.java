/*
 * Requests a list from the remote service, filtered by type, count and a time range, and returns
 * the reply's "result" array in a ServiceResult. Unlike the other queries, count and both times
 * are plain strings passed through unparsed, and a fixed "source" value is always added.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 云图内容
 */
public class ImageBSQueryGetSatelliteCloud extends CivilBiz {
    String type; //卫星产品
    String count;
    String startTime;
    String endTime; 

    public ImageBSQueryGetSatelliteCloud(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject params = new JSONObject();
        // The fixed "source" value "S" goes with every request, whatever the other fields hold.
        params.put("source", "S");
        params.put("type", type);
        params.put("count", count);
        params.put("startTime", startTime);
        // Any of type, count, startTime or endTime left null is removed from params by put, so the
        // service sees only the filters that were set; the time strings get no format check here.
        params.put("endTime", endTime);
        
        JSONObject jsonObject = remoteJSONGet(Config.SERVICE_URL_GET_SATELLITE_CLOUD, params);
        
        ServiceResult serviceResult = new ServiceResult();
        L.d(jsonObject.toString());
        // Null when the reply lacks a "result" array.
        serviceResult.setJsonArray(jsonObject.optJSONArray("result"));
        return serviceResult;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    
    public class ServiceResult extends BizServiceResult {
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
