/*
 * Fetches content from the remote service for four keys, cccc, type, a1 and ii, which a caller
 * sets through the setters before the inherited execution path runs onExecute. Each key is sent
 * under its own field name, and the reply's "result" array comes back in a ServiceResult.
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
 * 预测图像内容
 */
public class ImageBSQueryGetForecastInfo extends CivilBiz {
    
    private String cccc; //预测中心编号
    private String type; //图像类别
    private String a1; //预测图像层次编号
    private String ii; //预测图像编号

    public ImageBSQueryGetForecastInfo(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject params = new JSONObject();
        params.put("cccc", cccc);
        params.put("type", type);
        params.put("a1", a1);
        // Unset fields are left out of the request, since org.json's put removes a key whose value
        // is null, so the service sees a missing key rather than an empty value.
        params.put("ii", ii);
        
        JSONObject jsonObject = remoteJSONGet(Config.SERVICE_URL_GET_FORECAST_IMAGE_INFO, params);
        
        ServiceResult serviceResult = new ServiceResult();
        L.d(jsonObject.toString());
        // optJSONArray returns null rather than throwing when "result" is absent or of another
        // type, so a malformed reply shows up as a null getJsonArray.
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

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getIi() {
        return ii;
    }

    public void setIi(String ii) {
        this.ii = ii;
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
