/*
 * Fetches the latest runway summary from a remote service. A caller sets cccc and runway, and then
 * the execution path inherited from CivilBiz calls onExecute, which sends both as request
 * parameters. The reply's "result" object is wrapped in a ServiceResult. The inner result class is
 * non-static, so each result keeps a reference to the query that made it.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONObject;

/**
 * 
 * 监视器跑道最新的数据
 */
public class AwosBSQueryLatestSummaryAwos extends CivilBiz {
    String cccc;
    String runway;
    
    
    public AwosBSQueryLatestSummaryAwos(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject params = new JSONObject();
        params.put("cccc", cccc);
        params.put("runway", runway);
        // A field left null is dropped from params, because org.json removes a key when put is
        // given null.
        JSONObject jsonObject = remoteJSONGet(Config.SERVICE_URL_LASTEST_AWOS, params);
        
        ServiceResult serviceResult = new ServiceResult();
        L.d(jsonObject.toString());
        // optJSONObject yields null when "result" is missing or is not an object, so callers must
        // check getJsonObject for null.
        serviceResult.setJsonObject(jsonObject.optJSONObject("result"));
        return serviceResult;
    }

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
    
    public class ServiceResult extends BizServiceResult {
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
