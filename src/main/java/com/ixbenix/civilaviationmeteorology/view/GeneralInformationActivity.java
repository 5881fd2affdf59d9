/*
 * Shows weather for one airport, by four-letter code, in a two-page ViewPager: the first page
 * lists the latest automated observation for each runway, and the second lists the latest reports.
 * onCreate calls initListView, which builds both list pages and loads the default airport; picking
 * an airport in the autocomplete field reloads everything for that code. Loading is one chain of
 * asynchronous calls. initListData fetches the runway list, getAWOS then queries the runways one
 * at a time and collects results in awosMap, and initReport fetches the reports. Only after the
 * reports arrive does initView attach the pager adapter and make the pager visible.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.query.AwosBSQueryAirportRunway;
import com.ixbenix.civilaviationmeteorology.model.query.AwosBSQueryGetLatestOneReport;
import com.ixbenix.civilaviationmeteorology.model.query.AwosBSQueryLatestSummaryAwos;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;
import com.ixbenix.easyapp.core.lib.service.Service;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralInformationActivity extends BaseActivity {
    AirportAutoCompleteTextView airportAutoCompleteTextView;
    ViewPager viewpager;
    PagerTabStrip tabstrip;
    /**
     * ViewPager的适配器中需要的数据源
     */
    private ArrayList<View> viewContainter = new ArrayList<View>();
    /**
     * ViewPager的适配器中需要的标题
     */
    private ArrayList<String> titleContainer = new ArrayList<String>();
    /**
     * Page 0 of the pager; it shows one row per runway, built from awosMap.
     */
    ListView awosListView;
    /**
     * Page 1 of the pager; it shows one row per report type that returned a result.
     */
    ListView messageListView;
    /**
     * Maps each runway name to its latest observation object; getAWOS clears it at the start of
     * each chain and fills it one runway at a time.
     */
    Map<String,JSONObject> awosMap = new Hashtable<String,JSONObject>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_information);
        airportAutoCompleteTextView = (AirportAutoCompleteTextView) findViewById(
                R.id.airportAutoCompleteTextView);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabstrip = (PagerTabStrip) findViewById(R.id.tabstrip);
        // initView is not called here; it runs only from initReport's success, so the pager has no
        // adapter until the first full load succeeds.
        initListView();
    }

    /**
     * Runs after every successful report load, so each airport change sets a fresh PagerAdapter
     * over the same two views and registers the airport listener again.
     */
    private void initView() {
        // 设置指示条的颜色
        tabstrip.setTabIndicatorColorResource(R.color.label
        );

        airportAutoCompleteTextView.setOnAirportListItemClickListener(new AirportAutoCompleteTextView.OnAirportListItemClickListener(){

            @Override
            public void OnAirportListItemClick(String airportName, String airportCCCC) {
                initListData(airportCCCC);
            }
        });

        // The adapter serves the fixed views in viewContainter: instantiateItem adds the view and
        // returns it as the page key, and isViewFromObject compares by identity.
        viewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return  viewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager)container).removeView(viewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager)container).addView(viewContainter.get(position));
                return viewContainter.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read by the same index as the views, so both lists must keep the same
                // order and length.
                return titleContainer.get(position);
            }
        });
    }

    /**
     * Registers the airport listener and fills the two page lists in matching order (index 0
     * observations, index 1 reports), then starts loading the default airport.
     */
    private void initListView() {
        airportAutoCompleteTextView.setOnAirportListItemClickListener(new AirportAutoCompleteTextView.OnAirportListItemClickListener(){

            @Override
            public void OnAirportListItemClick(String airportName, String airportCCCC) {
                initListData(airportCCCC);
            }
        });
        // Both lists are cleared before they are filled, so calling this again cannot leave extra
        // pages.
        titleContainer.clear();
        titleContainer.add("自观");
        titleContainer.add("报文");

        viewContainter.clear();
        awosListView = new ListView(this);
        awosListView.setDivider(new ColorDrawable(Color.parseColor("#4a90e2")));
        awosListView.setDividerHeight(2);
        // Any row opens AutomaticWindListActivity with no extras; the clicked runway is not passed
        // on.
        awosListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GeneralInformationActivity.this,
                        AutomaticWindListActivity.class);
                startActivity(intent);
            }
        });
        viewContainter.add(awosListView);
        messageListView = new ListView(this);
        messageListView.setDivider(new ColorDrawable(Color.parseColor("#4a90e2")));
        messageListView.setDividerHeight(2);
        viewContainter.add(messageListView);
//        Init default cccc
        initListData(ApplicationContext.getInstance().getDefaultCccc());
        airportAutoCompleteTextView.setText(ApplicationContext.getInstance().getDefaultCccc());

    }

    /**
     * Shows the progress dialog and requests the runway list for cccc; on success it starts
     * getAWOS at index 0. The empty onComplete leaves hiding the dialog to a fault or to the end
     * of the chain.
     */
    private void initListData(final String cccc) {
        showLoadingNewDataProgresssDialog();
        AwosBSQueryAirportRunway awosBSQueryAirportRunway = new AwosBSQueryAirportRunway(this);
        awosBSQueryAirportRunway.setCccc(cccc);
        awosBSQueryAirportRunway.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {

            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                AwosBSQueryAirportRunway.ServiceResult serviceResult =
                        (AwosBSQueryAirportRunway.ServiceResult) result;
                getAWOS(serviceResult.getJsonArray(),cccc,0);
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                hideProgressDialog();
                showShortToast("获取跑道信息错误");
                L.e(exception.toString(),exception);
            }
        });
    }

    /**
     * Queries runways in sequence, each request starting from the previous one's success. For
     * runways [R1, R2]: i=0 clears awosMap and queries R1, success stores it and calls i=1, R2 is
     * queried, then i=2 reaches the length and the list is built. A fault at any step hides the
     * dialog and stops the chain with awosMap partly filled.
     */
    private void getAWOS(final JSONArray runwayJsonArray, final String cccc, final int i) {
        if (i == 0){
            awosMap.clear();
        }
        // All runways have been queried, or the array was empty; each getAWOSListData call below
        // rebuilds the rows from awosMap.
        if (runwayJsonArray.length() <= i){
            //number of  query finish
            com.ixbenix.easyapp.core.lib.L.d("runwayJsonArray : " + getAWOSListData(runwayJsonArray,cccc).toString());
            // An empty runway array ends here: both pages lose their adapters and the report
            // request is not made.
            if (getAWOSListData(runwayJsonArray,cccc).size() < 1){
                showShortToast("暂无数据");
                awosListView.setAdapter(null);
                messageListView.setAdapter(null);
                hideProgressDialog();
                return;
            }
            // Keys and view ids pair up by position, so a new column needs a key and an id at the
            // same index.
            SimpleAdapter adapter = new SimpleAdapter(this,
                    getAWOSListData(runwayJsonArray,cccc),
                    R.layout.list_awos,
                    new String[]{"TITLE","REFTIME","MOR","RVR","WSPD","WDIR","QFE","QNH","TEMP","DP"},
                    new int[]{R.id.titleTextView,
                            R.id.REFTIMETextView,
                            R.id.MORTextView,
                            R.id.RVRTextView,
                            R.id.WSPDTextView,
                            R.id.WDIRTextView,
                            R.id.QFETextView,
                            R.id.QNHTextView,
                            R.id.TEMPTextView,
                            R.id.DPTextView,
                    });
            awosListView.setAdapter(adapter);
//            report
            initReport(cccc);

            // The dialog is hidden while the report request may still be pending; initReport's
            // onComplete hides it again.
            hideProgressDialog();
            return;
        }
        AwosBSQueryLatestSummaryAwos awosBSQueryLatestSummaryAwos = new
                AwosBSQueryLatestSummaryAwos(this);
        awosBSQueryLatestSummaryAwos.setCccc(cccc);
        awosBSQueryLatestSummaryAwos.setRunway(runwayJsonArray.optString(i));
        awosBSQueryLatestSummaryAwos.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {
            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                AwosBSQueryLatestSummaryAwos.ServiceResult serviceResult =
                        (AwosBSQueryLatestSummaryAwos.ServiceResult) result;
                JSONObject jsonObject = serviceResult.getJsonObject();
                // A null result is stored as an empty object, so getAWOSListData's optString calls
                // give empty strings; duplicate runway names overwrite one entry.
                awosMap.put(runwayJsonArray.optString(i),jsonObject == null ? new JSONObject() : jsonObject);
                com.ixbenix.easyapp.core.lib.L.d(awosMap.toString());
                getAWOS(runwayJsonArray, cccc, i + 1);
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                hideProgressDialog();
                showShortToast("加载失败");
                com.ixbenix.easyapp.core.lib.L.e(exception.toString(),exception);
            }
        });
    }

    /**
     * Builds one row per runway in array order, renaming server fields (WINDD to WDIR, TD to DP,
     * WINDF to WSPD). It needs an awosMap entry for every runway, which getAWOS provides only when
     * its chain has run to the end.
     */
    private List<Map<String, String>> getAWOSListData(
            JSONArray runwayJsonArray, String cccc) {
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < runwayJsonArray.length(); i++){
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = awosMap.get(runwayJsonArray.optString(i));
            map.put("TITLE",cccc+" "+runwayJsonArray.optString(i));
            map.put("WDIR",jsonObject.optString("WINDD"));
            map.put("DP",jsonObject.optString("TD"));
            map.put("MOR",jsonObject.optString("MOR"));
            map.put("QFE",jsonObject.optString("QFE"));
            map.put("WSPD",jsonObject.optString("WINDF"));
            map.put("TEMP",jsonObject.optString("TEMP"));
            map.put("QNH",jsonObject.optString("QNH"));
            map.put("RVR",jsonObject.optString("RVR"));
            // Every "T" becomes a space, so a timestamp written as date, then T, then time
            // displays with a space between them.
            map.put("REFTIME",jsonObject.optString("REFTIME").replace("T"," "));
            mapList.add(map);
        }
        return mapList;
    }

    /**
     * Requests the latest report for each of the four type codes in tt and builds the second page
     * from the rs map keyed by those codes. Rows follow tt order, and types without a "result"
     * object are skipped, so the list can have between zero and four rows.
     */
    private void initReport(final String cccc) {
        AwosBSQueryGetLatestOneReport awosBSQueryGetLatestOneReport = new
                AwosBSQueryGetLatestOneReport(this);
        awosBSQueryGetLatestOneReport.setCccc(cccc);
        final List<String> tt = new ArrayList<String>();
        tt.add("SA");
        tt.add("SP");
        tt.add("FC");
        tt.add("FT");
        awosBSQueryGetLatestOneReport.setTt(tt);
        awosBSQueryGetLatestOneReport.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {
                hideProgressDialog();
            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                AwosBSQueryGetLatestOneReport.ServiceResult serviceResult =
                        (AwosBSQueryGetLatestOneReport.ServiceResult) result;
                Map<String,JSONObject> rs = serviceResult.getRs();
                List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
                for (int i = 0; i < tt.size(); i++){
                    // Assumes rs holds an entry for every requested code; only the "result" object
                    // may be absent.
                    if (rs.get(tt.get(i)).optJSONObject("result") != null) {
                        Map<String, String> m = new HashMap<String, String>();
                        m.put("time",rs.get(tt.get(i)).optJSONObject("result").optString("REFTIME").replace("T"," "));
                        m.put("content" , rs.get(tt.get(i)).optJSONObject("result").optString("RPTCONTENT"));
                        mapList.add(m);
                    }
                }
                SimpleAdapter adapter = new SimpleAdapter(GeneralInformationActivity.this,
                        mapList,
                        R.layout.list_message,
                        new String[]{"time","content"},
                        new int[]{R.id.titleTextView,
                                R.id.messageTextView});
                messageListView.setAdapter(adapter);
                // The pager is attached and shown only here, after both lists have their adapters.
                initView();
                viewpager.setVisibility(View.VISIBLE);
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                showShortToast("加载失败");
                com.ixbenix.easyapp.core.lib.L.e(exception.toString(),exception);
            }
        });
    }
}
