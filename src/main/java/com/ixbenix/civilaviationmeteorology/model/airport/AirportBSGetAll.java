/*
 * Fetches an airport list and a separate code string in two remote requests, one after the other,
 * and packs both into one ServiceResult. onExecute first turns the list reply's "result" array
 * into Airport objects that carry only a code and a name. Only after that does it send the second
 * request, whose "result" string becomes the result's cccc.
 */
package com.ixbenix.civilaviationmeteorology.model.airport;

import android.content.Context;

import com.ixbenix.civilaviationmeteorology.common.CivilBiz;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.service.BizServiceResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 取所有在信息库内的机场信息
 */
public class AirportBSGetAll extends CivilBiz {
    public AirportBSGetAll(Context context) {
        super(context);
    }

    @Override
    protected BizServiceResult onExecute() throws Exception {
        JSONObject filter = new JSONObject();
        filter.put("cccc", "");
        // The same filter object is reused for the second request. The reply must hold a "result"
        // array: optJSONArray gives null for a missing or non-array value, and the loop below
        // would then throw.
        JSONObject data = remoteJSONGet(Config.SERVICE_URL_API_GET_ALL_AIRPORT, filter);
        ServiceResult r = new ServiceResult();
        JSONArray array = data.optJSONArray("result");
        List<Airport> airportList =  new ArrayList<Airport>();
        for(int i=0;i<array.length();i++)
        {
            Airport item = new Airport();
            // Each element must be a JSON object. optString gives an empty string, not null, for a
            // missing CCCC or CNAME key.
            item.setCccc(array.optJSONObject(i).optString("CCCC"));
            item.setcName(array.optJSONObject(i).optString("CNAME"));
            airportList.add(item);
        }
        JSONObject data2 = remoteJSONGet(Config.SERVICE_URL_GET_CCCC, filter);
        // Empty string when the second reply has no "result" value.
        r.setCccc(data2.optString("result"));
        r.setAirportList(airportList);
        return r;
    }

    public class ServiceResult extends BizServiceResult {
        List<Airport> airportList;

        String cccc;

        boolean isSuccess;

        public List<Airport> getAirportList() {
            return airportList;
        }

        public void setAirportList(List<Airport> airportList) {
            this.airportList = airportList;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getCccc() {
            return cccc;
        }

        public void setCccc(String cccc) {
            this.cccc = cccc;
        }
    }
}
