/*
 * Requests content from the remote service for a pair of keys, cccc and a1, which a caller sets
 * through the setters before the inherited execution path runs onExecute. The reply's "result"
 * array is stored in a ServiceResult and returned, and nothing else in the reply is kept.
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
 * 获得传真图像内容
 */
public class ImageBSQueryGetFaxInfo extends CivilBiz {
    private String cccc;
    private String a1;

    public ImageBSQueryGetFaxInfo(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject params = new JSONObject();
        params.put("cccc", cccc);
        // Parameters go in as given, and a null field is omitted from the request because put with
        // null removes the key.
        params.put("a1", a1);
        JSONObject jsonObject = remoteJSONGet(Config.SERVICE_URL_GET_FAX_INFO, params);
        
        ServiceResult serviceResult = new ServiceResult();
        L.d(jsonObject.toString());
        // Only the "result" array is kept, and it is null when that key is missing or is not an
        // array.
        serviceResult.setJsonArray(jsonObject.optJSONArray("result"));
        return serviceResult;
    }

    public String getCccc() {
        return cccc;
    }

    public void setCccc(String cccc) {
        this.cccc = cccc;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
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
