/*
 * Requests a full list from the remote service with an empty filter, writes the raw reply to the
 * debug log through L.d, and hands the reply's "result" array unchanged to the caller in
 * ServiceResult. No field has to be set before the call.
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
 * @desc 获得所有的信息库内机场信息
 */
public class AirportBSQueryGetAll extends CivilBiz {
    public AirportBSQueryGetAll(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject filter = new JSONObject();
        JSONObject ret = remoteJSONGet(Config.SERVICE_URL_API_GET_ALL_AWOS, filter);
        ServiceResult r = new ServiceResult();
        L.d(ret.toString());
        // optJSONArray stores null when "result" is missing or not an array, so callers of
        // getJsonArray must handle null.
        r.setJsonArray(ret.optJSONArray("result"));
        return r;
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
