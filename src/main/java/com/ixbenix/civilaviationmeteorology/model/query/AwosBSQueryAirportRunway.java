/*
 * Looks up runway data for the airport given by cccc. The caller sets the code, and onExecute
 * sends it as the sole filter key, logs the raw reply and returns the reply's "result" array as it
 * is, leaving any parsing to the caller.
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
 * @desc 获得指定机场的跑道号
 */
public class AwosBSQueryAirportRunway extends CivilBiz {
    public AwosBSQueryAirportRunway(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject filter = new JSONObject();
        // If cccc was never set, the field is null and the key is left out of the filter entirely.
        filter.put("cccc", cccc);
        JSONObject ret = remoteJSONGet(Config.SERVICE_URL_API_GET_RUNWAY_NUMBER, filter);
        ServiceResult r = new ServiceResult();
        L.d(ret.toString());
        // Stored unparsed. It is null when "result" is missing or is not an array.
        r.setJsonArray(ret.optJSONArray("result"));
        return r;
    }

    String cccc;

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
