/*
 * Sends one request to the code service with an empty filter and writes the whole reply to the
 * debug log. The ServiceResult it returns carries none of the reply's data.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import org.json.JSONObject;

/**
 * @desc 查询机场四字码，仅记录返回内容
 */
public class AirportBSQueryGetCCCC extends CivilBiz {
    public AirportBSQueryGetCCCC(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject filter = new JSONObject();
        JSONObject ret = remoteJSONGet(Config.SERVICE_URL_GET_CCCC, filter);
        ServiceResult r = new ServiceResult();
        L.d(ret.toString());
        return r;
    }


    /**
     * A non-static inner class, so an instance can only be created through an instance of the
     * enclosing query.
     */
    public class ServiceResult extends BizServiceResult {
        boolean isSuccess;

        String jsonArray;

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

    }
}
