/*
 * Shows the details of one station, passed in the launching Intent as a JSON string under "data".
 * initView fills a fixed set of TextViews from that JSON and then calls loadReport, which
 * asynchronously fetches the latest SA, SP, FC and FT reports for the station's cccc. On success
 * the report texts are appended, in a fixed order, to a single TextView. A missing or null field
 * shows a fixed placeholder text instead of a value. setContentView must run before initView,
 * because each findViewById call looks up views in the map_item layout.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.os.Bundle;
import android.widget.TextView;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.query.AwosBSQueryGetLatestOneReport;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherMapDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_item);
        try {
            initView();
        } catch (JSONException e) {
        }
    }

    private void initView() throws JSONException {

        // Only this parse can throw JSONException, so invalid JSON fills no field and loads no
        // report. With the "null" fallback in the checks below, a missing key and a JSON null both
        // read as the string "null", so both take the placeholder branch.
        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
        String cccc = jsonObject.optString("cccc");

        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        if (jsonObject.optString("cname", "null").equals("null")) {
            titleTextView.setText("无");
        } else {
            titleTextView.setText(jsonObject.optString("cname"));
        }

        TextView oDateTextView = (TextView) findViewById(R.id.oDateTextView);
        if (jsonObject.optString("reftime", "null").equals("null")) {
            oDateTextView.setText("无");
        } else {
            // Every "T" is replaced by a space, so a timestamp written as date T time is shown as
            // date and time separated by a space.
            oDateTextView.setText(jsonObject.optString("reftime").replace("T", " "));
        }

        TextView weatherInfoTextView = (TextView) findViewById(R.id.weatherInfoTextView);
        if (jsonObject.optString("wheterphno", "null").equals("null")) {
            weatherInfoTextView.setText("无");
        } else {
            weatherInfoTextView.setText(jsonObject.optString("wheterphno"));
        }

        TextView avgWindSpeedTextView = (TextView) findViewById(R.id.avgWindSpeedTextView);
        if (jsonObject.optString("windF2", "null").equals("null")) {
            avgWindSpeedTextView.setText("无");
        } else {
            // Each unit is appended to the raw text as is. For example, windF2 "3" displays
            // "3m/s".
            avgWindSpeedTextView.setText(jsonObject.optString("windF2") + "m/s");
        }

        TextView windDirectionTextView = (TextView) findViewById(R.id.windDirectionTextView);
        if (jsonObject.optString("windD2", "null").equals("null")) {
            windDirectionTextView.setText("无");
        } else {
            windDirectionTextView.setText(jsonObject.optString("windD2") + "°");
        }

        TextView minVisibilityTextView = (TextView) findViewById(R.id.minVisibilityTextView);
        if (jsonObject.optString("mor1A", "null").equals("null")) {
            minVisibilityTextView.setText("无");
        } else {
            // The value gets a "≥" prefix and an "m" suffix. For example, mor1A "800" displays
            // "≥800m". The RVR field below uses the same format.
            minVisibilityTextView.setText("≥" + jsonObject.optString("mor1A") + "m");
        }

        TextView rvrTextView = (TextView) findViewById(R.id.rvrTextView);
        if (jsonObject.optString("rvr1A", "null").equals("null")) {
            rvrTextView.setText("无");
        } else {
            rvrTextView.setText("≥" + jsonObject.optString("rvr1A") + "m");
        }

        TextView temperatureTextView = (TextView) findViewById(R.id.temperatureTextView);
        if (jsonObject.optString("temp", "null").equals("null")) {
            temperatureTextView.setText("无");
        } else {
            temperatureTextView.setText(jsonObject.optString("temp") + "℃");
        }

        TextView dewpointTemperatureTextView = (TextView) findViewById(R.id.dewpointTemperatureTextView);
        if (jsonObject.optString("td", "null").equals("null")) {
            dewpointTemperatureTextView.setText("无");
        } else {
            dewpointTemperatureTextView.setText(jsonObject.optString("td") + "℃");
        }

        TextView airPressureTextView = (TextView) findViewById(R.id.airPressureTextView);
        if (jsonObject.optString("qnh", "null").equals("null")) {
            airPressureTextView.setText("无");
        } else {
            airPressureTextView.setText(jsonObject.optString("qnh") + "hPa");
        }

        // This runs only after every field is filled, and it uses the cccc read from the same
        // JSON. An empty cccc is passed through unchanged.
        loadReport(cccc);
    }

    private void loadReport(final String cccc) {

        AwosBSQueryGetLatestOneReport awosBSQueryGetLatestOneReport = new AwosBSQueryGetLatestOneReport(this);
        awosBSQueryGetLatestOneReport.setCccc(cccc);
        // onSuccess reads the result map by these same four keys, so this list and those lookups
        // must stay in step.
        List<String> tt = new ArrayList<String>();
        tt.add("SA");
        tt.add("SP");
        tt.add("FC");
        tt.add("FT");
        awosBSQueryGetLatestOneReport.setTt(tt);
        awosBSQueryGetLatestOneReport.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {
                // The completion handler hides the progress dialog.
                hideProgressDialog();
            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                AwosBSQueryGetLatestOneReport.ServiceResult serviceResult = (AwosBSQueryGetLatestOneReport.ServiceResult) result;
                Map<String, JSONObject> map = serviceResult.getRs();
                // Each report is appended as getText() + two newlines + content. The view
                // therefore accumulates the text in the order SP (when shown), SA, FC, FT, after
                // whatever text the layout already held.
                TextView rptContentTextView = (TextView) findViewById(R.id.rptContentTextView);
                JSONObject SAJSON = map.get("SA");
                JSONObject SPJSON = map.get("SP");
                JSONObject FCJSON = map.get("FC");
                JSONObject FTJSON = map.get("FT");

                // A special report is only shown when it is newer than the routine one
                if (SPJSON.optJSONObject("result") != null) {
                    // This pattern matches REFTIME only after its "T" is replaced by a space, as
                    // the parse calls below do.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    if (SAJSON.optJSONObject("result") != null) {
                        try {
                            // If either timestamp fails to parse, the stack trace is printed and
                            // SP is skipped. SA, FC and FT are still appended below.
                            Date SADate = df.parse(SAJSON.optJSONObject("result").optString("REFTIME").replace("T", " "));
                            Date SPDate = df.parse(SPJSON.optJSONObject("result").optString("REFTIME").replace("T", " "));
                            // after() is false when the two times are equal, so an SP with the
                            // same time as the SA is not shown.
                            if (SPDate.after(SADate)) {
                                rptContentTextView.setText(rptContentTextView.getText() + "\n\n" + SPJSON.optJSONObject("result").optString("RPTCONTENT"));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no SA result there is nothing to compare against, so SP is appended
                        // unconditionally.
                        rptContentTextView.setText(rptContentTextView.getText() + "\n\n" + SPJSON.optJSONObject("result").optString("RPTCONTENT"));
                    }
                }
                if (SAJSON.optJSONObject("result") != null) {
                    rptContentTextView.setText(rptContentTextView.getText() + "\n\n" + SAJSON.optJSONObject("result").optString("RPTCONTENT"));
                }

                // FC and FT are each appended only when their entry holds a "result" object.
                if (FCJSON.optJSONObject("result") != null) {
                    rptContentTextView.setText(rptContentTextView.getText() + "\n\n" + FCJSON.optJSONObject("result").optString("RPTCONTENT"));

                }
                if (FTJSON.optJSONObject("result") != null) {
                    rptContentTextView.setText(rptContentTextView.getText() + "\n\n" + FTJSON.optJSONObject("result").optString("RPTCONTENT"));
                }
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // On a fault the error is only logged, and the report view keeps its existing
                // text.
                L.e(e.toString(), e);
            }
        });
    }


}
