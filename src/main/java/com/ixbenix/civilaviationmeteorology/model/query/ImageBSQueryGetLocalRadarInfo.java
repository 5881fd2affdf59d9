/*
 * Queries the remote service by cccc and type and returns the reply's "result" array inside a
 * ServiceResult. A caller sets the fields through the setters, and then the inherited execution
 * path calls onExecute. The request parameters are built fresh on each call, so changing a field
 * between runs affects only the next request.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import java.util.Calendar;

import org.apache.commons.lang.time.DateFormatUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 本地雷达内容
 */
public class ImageBSQueryGetLocalRadarInfo extends CivilBiz {
    private String cccc;
    private String type; // 雷达类别
    private Calendar startTime; //开始时间
    private Calendar endTime; //结束时间

    public ImageBSQueryGetLocalRadarInfo(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        //TODO:时间没用到
        if (startTime != null) DateFormatUtils.format(startTime, "yyyy-MM-dd HH:mm");
        if (endTime != null) DateFormatUtils.format(endTime, "yyyy-MM-dd HH:mm");
        JSONObject params = new JSONObject();
        params.put("cccc", cccc);
        // Only these two keys are put into the request, and a null one is removed instead of being
        // sent.
        params.put("type", type);
        JSONObject jsonObject = remoteJSONGet(Config.SERVICE_URL_GET_RADAR_LOCAL_IMAGE_INFO, params);
        
        ServiceResult serviceResult = new ServiceResult();
        L.d(jsonObject.toString());
        // The array is null when the reply lacks a "result" array, so callers must check it before
        // reading.
        serviceResult.setJsonArray(jsonObject.optJSONArray("result"));
        return serviceResult;
    }

    public String getCccc() {
        return cccc;
    }

    public void setCccc(String cccc) {
        this.cccc = cccc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the query object that
     * created it; its isSuccess stays false unless it is set.
     */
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
