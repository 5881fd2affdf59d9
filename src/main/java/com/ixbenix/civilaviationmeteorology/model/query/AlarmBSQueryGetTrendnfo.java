/*
 * Retrieves trend alarm data filtered by three caller-supplied strings, cccc, ftype and a2.
 * onExecute copies them into the filter under the same key names, logs the reply and returns its
 * "result" array in ServiceResult.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmBSQueryGetTrendnfo extends CivilBiz {
    public AlarmBSQueryGetTrendnfo(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject filter = new JSONObject();
        // All three values are read when the request runs, so every setter must be called first.
        // Any value left null is omitted from the filter by JSONObject.put rather than sent as
        // null.
        filter.put("cccc",cccc);
        filter.put("ftype",ftype);
        filter.put("a2",a2);
        JSONObject ret = remoteJSONGet(Config.SERVICE_URL_GET_TREND_ALARM, filter);
        ServiceResult r = new ServiceResult();
        L.d(ret.toString());
        // Null when the reply lacks a "result" array, so callers of getJsonArray need a null
        // check.
        r.setJsonArray(ret.optJSONArray("result"));
        return r;
    }

    String cccc;
    String ftype;
    String a2;

    public String getCccc() {
        return cccc;
    }

    public void setCccc(String cccc) {
        this.cccc = cccc;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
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
