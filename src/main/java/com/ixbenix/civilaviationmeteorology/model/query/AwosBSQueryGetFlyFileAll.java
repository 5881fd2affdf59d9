/*
 * Sends three requests in a fixed order, for the start, end and back airport codes, all sharing
 * one startTime and endTime window. All five fields must be set before the request runs, because
 * onExecute reads them directly. onExecute keeps no reply, and the returned ServiceResult carries
 * only its initial empty rs map. If one call throws, the calls after it are not made.
 */
package com.ixbenix.civilaviationmeteorology.model.query;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 按时间段分别请求三个机场的飞行文件报，返回结果中不含报文
 */
public class AwosBSQueryGetFlyFileAll extends CivilBiz {
    public AwosBSQueryGetFlyFileAll(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {

        JSONObject filter1 = new JSONObject();
        // Only cccc differs between the three filters. startTime and endTime are copied into each,
        // so all three airports are queried over the same window.
        filter1.put("cccc", startAirportCccc);
        filter1.put("startTime", startTime);
        filter1.put("endTime", endTime);
        remoteJSONGet(Config.SERVICE_URL_GET_FLY_FILE_REPORT, filter1);

        JSONObject filter2 = new JSONObject();
        filter2.put("cccc", endAirportCccc);
        filter2.put("startTime", startTime);
        filter2.put("endTime", endTime);
        remoteJSONGet(Config.SERVICE_URL_GET_FLY_FILE_REPORT, filter2);

        JSONObject filter3 = new JSONObject();
        filter3.put("cccc", backAirportCccc);
        filter3.put("startTime", startTime);
        filter3.put("endTime", endTime);
        remoteJSONGet(Config.SERVICE_URL_GET_FLY_FILE_REPORT, filter3);
        ServiceResult r = new ServiceResult();
        return r;
    }

    /**
     * Codes for the three airports, queried in the order start, end, back. A null code omits the
     * cccc key from that airport's filter.
     */
    String startAirportCccc;
    String endAirportCccc;
    String backAirportCccc;
    /**
     * Both time bounds are passed through as given strings; nothing checks that startTime comes
     * before endTime.
     */
    String endTime;
    String startTime;

    public String getStartAirportCccc() {
        return startAirportCccc;
    }

    public void setStartAirportCccc(String startAirportCccc) {
        this.startAirportCccc = startAirportCccc;
    }

    public String getEndAirportCccc() {
        return endAirportCccc;
    }

    public void setEndAirportCccc(String endAirportCccc) {
        this.endAirportCccc = endAirportCccc;
    }

    public String getBackAirportCccc() {
        return backAirportCccc;
    }

    public void setBackAirportCccc(String backAirportCccc) {
        this.backAirportCccc = backAirportCccc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public class ServiceResult extends BizServiceResult {
        boolean isSuccess;

        /**
         * A Hashtable, so put rejects a null key or a null value with a NullPointerException.
         */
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
