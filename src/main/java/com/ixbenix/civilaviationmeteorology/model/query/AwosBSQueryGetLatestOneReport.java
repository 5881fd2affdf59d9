/*
 * Fetches the latest reply for each entry in tt at one airport. For every entry, onExecute sends a
 * request carrying cccc and that entry, then stores the reply in a map keyed by the entry. Both
 * fields must be set before execution, and the filled map is handed to the caller through
 * ServiceResult.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 获得最近的一个报
 */
public class AwosBSQueryGetLatestOneReport extends CivilBiz {
    public AwosBSQueryGetLatestOneReport(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        Map<String, JSONObject> rs = new Hashtable<String, JSONObject>();
        // tt must not be null. An empty list makes no requests and yields an empty map. Requests
        // go out one at a time in list order.
        for (int i = 0; i < tt.size(); i++) {
            JSONObject filter = new JSONObject();
            filter.put("cccc", cccc);
            filter.put("tt", tt.get(i));
            JSONObject ret = remoteJSONGet(Config.SERVICE_URL_LASTEST_REPORT, filter);
            // Duplicate entries overwrite each other: tt = ["A","B","A"] makes three requests but
            // leaves two keys, with "A" mapped to the third reply. Hashtable.put throws on a null
            // entry or a null reply.
            rs.put(tt.get(i), ret);
        }
        ServiceResult r = new ServiceResult();
        r.setRs(rs);
        return r;
    }

    String cccc;
    List<String> tt;

    public String getCccc() {
        return cccc;
    }

    public void setCccc(String cccc) {
        this.cccc = cccc;
    }

    public List<String> getTt() {
        return tt;
    }

    public void setTt(List<String> tt) {
        this.tt = tt;
    }

    public class ServiceResult extends BizServiceResult {
        boolean isSuccess;

        Map<String, JSONObject> rs = new Hashtable<String, JSONObject>();

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public Map<String, JSONObject> getRs() {
            return rs;
        }

        public void setRs(Map<String, JSONObject> rs) {
            this.rs = rs;
        }
    }
}
