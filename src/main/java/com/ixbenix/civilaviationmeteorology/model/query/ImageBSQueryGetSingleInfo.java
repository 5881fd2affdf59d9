/*
 * Calls the remote service with an empty parameter object and returns the "result" array of the
 * reply in a ServiceResult, so construction with a Context is the only setup it needs.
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
 * 单站图像内容
 */
public class ImageBSQueryGetSingleInfo extends CivilBiz {

    public ImageBSQueryGetSingleInfo(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject params = new JSONObject();
        // This query has no filters, so the same empty parameters go out on every run.
        JSONObject jsonObject = remoteJSONGet(Config.SERVICE_URL_GET_SINGLE_IMAGE_INFO, params);
        
        ServiceResult serviceResult = new ServiceResult();
        L.d(jsonObject.toString());
        // The array is null if "result" is absent or is not an array.
        serviceResult.setJsonArray(jsonObject.optJSONArray("result"));
        return serviceResult;
    }

    
    /**
     * A non-static inner class, so each result keeps a reference to this query.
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
