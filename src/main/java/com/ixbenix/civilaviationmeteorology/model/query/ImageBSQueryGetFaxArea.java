/*
 * Asks the remote service for the list tied to a cccc code and returns the reply's "result" array
 * in a ServiceResult; cccc is the only parameter sent, so set it before the inherited execution
 * path reaches onExecute.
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
 * 传真区域编号
 */
public class ImageBSQueryGetFaxArea extends CivilBiz {
    
    private String cccc;

    public ImageBSQueryGetFaxArea(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject params = new JSONObject();
        // If cccc is still null, put removes the key and the request goes out with an empty
        // parameter object.
        params.put("cccc", cccc);
        
        JSONObject jsonObject = remoteJSONGet(Config.SERVICE_URL_GET_FAX_AREA, params);
        
        ServiceResult serviceResult = new ServiceResult();
        L.d(jsonObject.toString());
        // optJSONArray gives null, not an empty array, when "result" is absent or is not an array.
        serviceResult.setJsonArray(jsonObject.optJSONArray("result"));
        return serviceResult;
    }

    public String getCccc() {
        return cccc;
    }

    public void setCccc(String cccc) {
        this.cccc = cccc;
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
