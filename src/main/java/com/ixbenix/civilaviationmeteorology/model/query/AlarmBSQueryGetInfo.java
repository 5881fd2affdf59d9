/*
 * Fetches alarm information over a span of hours for a given tt value. The caller sets both fields
 * beforehand, and onExecute copies them into the filter as inHours and tt, logs the reply and
 * returns its "result" array.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmBSQueryGetInfo extends CivilBiz {
    public AlarmBSQueryGetInfo(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject filter = new JSONObject();
        // inHours is an int, so it is always sent and is 0 when setInHours was not called. tt is
        // dropped from the filter if it is left null.
        filter.put("inHours",inHours);
        filter.put("tt",tt);
        JSONObject ret = remoteJSONGet(Config.SERVICE_URL_GET_ALARM_INFO, filter);
        ServiceResult r = new ServiceResult();
        L.d(ret.toString());
        r.setJsonArray(ret.optJSONArray("result"));
        return r;
    }

    private String tt;

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    /**
     * Sent as given with no range check, so zero or negative values reach the server unchanged.
     */
    private int inHours;

    public int getInHours() {
        return inHours;
    }

    public void setInHours(int inHours) {
        this.inHours = inHours;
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
