/*
 * Shows wind and related observations for one runway of an airport on three swipeable pages.
 * Picking an airport runs a runway query. Its first result becomes the current runway and starts a
 * wind query, and a button lets the user pick another runway from the same result and query again.
 * Each wind result rebuilds the shared title and page lists, then installs a fresh pager adapter
 * and page listener that read those lists; an empty runway result instead fills the pages with
 * "///" placeholders. Both queries run asynchronously behind a progress dialog that their handlers
 * hide.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.model.query.AwosBSQueryAirportRunway;
import com.ixbenix.civilaviationmeteorology.model.query.WindCompassBSQueryDetail;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;
import com.ixbenix.civilaviationmeteorology.view.common.WindWheelLinearLayout;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机场风向风速
 */
public class AutomaticWindListActivity extends BaseActivity {

    // 机场搜索
    AirportAutoCompleteTextView airportAutoCompleteTextView;
    // 跑道
    Button runwayButton;
    // 跑道号
    String runID = "";
    // 跑道列表
    private List<Map<String,String>> runwayList;
    // 机场列表
    private List<Airport> airportList;
    // 观测时间
    TextView reftimeTextView;
    // 滑动视图组容器
    private ArrayList<View> viewContainter = new ArrayList<View>();
    // tab标签
    PagerTabStrip tabstrip;
    // 滑动视图
    ViewPager viewpager;
    // 滑动视图title标签
    private ArrayList<String> titleContainer = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, since each findViewById searches it;
        // initView needs all five views bound because the first runway load writes to the button,
        // the time label, the tab strip and the pager.
        setContentView(R.layout.activity_automatic_wind_list);

        airportAutoCompleteTextView = (AirportAutoCompleteTextView)findViewById(R.id.airportAutoCompleteTextView);
        reftimeTextView = (TextView)findViewById(R.id.reftimeTextView);
        viewpager = (ViewPager)findViewById(R.id.viewpager);
        runwayButton = (Button)findViewById(R.id.runwayButton);
        tabstrip = (PagerTabStrip)findViewById(R.id.tabstrip);
        initView();
    }

    /**
     * Makes each chosen airport reload its runways by its four-letter code. Then it puts the
     * default code from the shared application context into the text field and starts a first
     * runway load, so the screen has data before any user action.
     */
    private void initView() {
        // 监听机场select
        airportAutoCompleteTextView.setOnAirportListItemClickListener(
                new AirportAutoCompleteTextView.OnAirportListItemClickListener() {
                    @Override
                    public void OnAirportListItemClick(String airportName, String airportCCCC) {
                        // Only the code is passed on; the airport name is not used here.
                        initRunway(airportCCCC);
                    }
                });
        //机场四字代码
        airportAutoCompleteTextView.setText(ApplicationContext.getInstance().getDefaultCccc());
        // 跑道
        initRunway(ApplicationContext.getInstance().getDefaultCccc());
    }

    /**
     * 加载跑道
     * @param cccc
     */
    private void initRunway(final String cccc){
        // Shown before the query starts and hidden by the completion and success handlers; the
        // fault handler below only shows a toast.
        showLoadingNewDataProgresssDialog();
        AwosBSQueryAirportRunway awosBSQueryAirportRunway=new AwosBSQueryAirportRunway(this);
        // cccc is final and captured by the handlers and the runway dialog, so later wind queries
        // from that dialog go to the airport whose runways were loaded, whatever is typed in the
        // field since.
        awosBSQueryAirportRunway.setCccc(cccc);
        awosBSQueryAirportRunway.asyncExecute(
                new Service.OnCompleteHandler() {
                    @Override
                    public void onComplete(Service service) {
                        hideProgressDialog();
                    }
                },
                new Service.OnSuccessHandler() {
                    @Override
                    public void onSuccess(Service service, Object result) {
                        hideProgressDialog();
                        // The cast assumes this query hands back its own ServiceResult type; any
                        // other object would throw ClassCastException here.
                        AwosBSQueryAirportRunway.ServiceResult serviceResult =
                                (AwosBSQueryAirportRunway.ServiceResult) result;
                        JSONArray jsonArray = serviceResult.getJsonArray();
                        // An empty array means no runways. The button is blanked and made inert,
                        // the runway list and time label are cleared, and the pager gets
                        // placeholder pages, so values from a previous airport are not left on
                        // screen.
                        if (jsonArray.length() < 1) {
                            showShortToast("暂无跑道数据");
                            runwayButton.setText("");
                            runwayButton.setOnClickListener(null);
                            // 首次加载即无跑道时列表尚未创建
                            if (runwayList != null) {
                                // runwayList is only created in the non-empty branch, so it is
                                // still null if the first airport ever loaded has no runways.
                                runwayList.clear();
                            }
                            reftimeTextView.setText(null);
                            initWindViewEmpty();
                        } else {
                            // 第一条数据
                            runwayButton.setText(jsonArray.optString(0));
                            // runID holds the runway last queried; it is set here for the first
                            // entry and by the dialog below for a picked one.
                            runID = jsonArray.optString(0);
                            // 初始化风向风速
                            initWindData(cccc, runID);
                            // 数据
                            final String[] runwayNames = new String[jsonArray.length()];
                            // runwayNames feeds the dialog rows and runwayList holds the same
                            // names at the same indexes, so a tapped row index maps straight back
                            // to a runway name.
                            runwayList = new ArrayList<Map<String,String>>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // 名称
                                runwayNames[i] = jsonArray.optString(i);
                                // Map
                                Map<String,String> map = new HashMap<String,String>();
                                // Each map carries only a "name" entry, the key the dialog handler
                                // reads back.
                                map.put("name", jsonArray.optString(i));
                                // 集合
                                runwayList.add(map);
                            }

                            // Replaces any earlier listener, so the dialog always offers the
                            // runways from the latest non-empty load.
                            runwayButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    // A new builder is made on each tap, so each tap opens a fresh
                                    // list dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AutomaticWindListActivity.this);
                                    // 设置一个下拉的列表选择项
                                    builder.setItems(runwayNames, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // which is the tapped row index: tapping the second
                                            // row gives 1 and selects runwayList.get(1), the
                                            // second runway in response order.
                                            runwayButton.setText(runwayList.get(which).get("name"));
                                            runID = runwayList.get(which).get("name");
                                            // 加载风向风速数据
                                            initWindData(cccc, runID);
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }//onSuccess end
                },
                new Service.OnFaultHandler() {
                    @Override
                    public void onFault(Service service, Exception exception) {
                        // On failure, the button, the runway list and the pages keep whatever the
                        // previous load left there.
                        showShortToast("加载失败");
                    }
                }
        );

    }

    /**
     * 加载风向风速数据
     */
    private void initWindData(final String cccc, String runway){
        // Each call starts its own query and dialog. If runways are picked quickly, several
        // queries can be in flight, and whichever success handler runs last decides what the pages
        // show.
        showLoadingNewDataProgresssDialog();
        WindCompassBSQueryDetail windCompassBSQueryDetail = new WindCompassBSQueryDetail(this);
        windCompassBSQueryDetail.setCccc(cccc);
        // The runway is sent as the name string exactly as it came from the runway query.
        windCompassBSQueryDetail.setRunwayNumber(runway);
        windCompassBSQueryDetail.asyncExecute(
                new Service.OnCompleteHandler() {
                    @Override
                    public void onComplete(Service service) {
                        hideProgressDialog();
                    }
                },
                new Service.OnSuccessHandler() {
                    @Override
                    public void onSuccess(Service service, Object result) {
                        WindCompassBSQueryDetail.ServiceResult serviceResult =
                                (WindCompassBSQueryDetail.ServiceResult) result;
                        JSONObject jsonObject = serviceResult.getJsonObject();
                        // A null object only shows a toast and leaves the pages from the previous
                        // load in place.
                        if (jsonObject == null) {
                            showShortToast("暂无数据");
                        } else {
                            // cccc is passed on only for the page choice at the end of
                            // initWindView.
                            initWindView(jsonObject, cccc);
                        }
                    }
                },
                new Service.OnFaultHandler() {
                    @Override
                    public void onFault(Service service, Exception exception) {
                        showShortToast("加载失败");
                    }
                });
    }

    /**
     * 根据数据展示视图
     * @param jsonObject jsonObject
     */
    private void initWindView(final JSONObject jsonObject, String cccc) {
        // The two lists are shared with the adapter and page listener, which index them by page
        // position: 0 for tdz, 1 for mid and 2 for end. They are cleared before refilling so a
        // reload does not add a second set of pages.
        reftimeTextView.setText(null);
        titleContainer.clear();
        viewContainter.clear();
        // Tab titles are the values of the "tdz", "mid" and "end" fields rather than fixed labels;
        // a missing field gives an empty title.
        titleContainer.add(jsonObject.optString("tdz"));
        titleContainer.add(jsonObject.optString("mid"));
        titleContainer.add(jsonObject.optString("end"));
        // 设置tab下面指示器颜色
        tabstrip.setTabIndicatorColorResource(R.color.label);
        // 获取Reftime T字符去掉
        reftimeTextView.setText(jsonObject.optString("reftime").replace("T", " "));
        // Each page is a WindWheelLinearLayout filled from a ten-entry map. The keys are fixed
        // labels, and the values come from fields named with the section prefix (tdz, mid or end).
        WindWheelLinearLayout tdzWind = new WindWheelLinearLayout(this);
        Map<String, String> tdzMap = new Hashtable<String, String>();
        // For a missing key, optString returns the fallback "null". The checks below match that,
        // and also a field whose text is literally "null", and turn both into "///".
        tdzMap.put("MOR", jsonObject.optString("tdzMor1A", "null"));
        tdzMap.put("RVR", jsonObject.optString("tdzRvr1A","null"));
        tdzMap.put("WSPD", jsonObject.optString("tdzWindF2", "null"));
        tdzMap.put("WDIR", jsonObject.optString("tdzWindD2", "null"));
        tdzMap.put("QNH", jsonObject.optString("tdzQnh", "null"));
        tdzMap.put("QFE", jsonObject.optString("tdzQfe", "null"));
        tdzMap.put("TEMP", jsonObject.optString("tdzTemp", "null"));
        tdzMap.put("DPT", jsonObject.optString("tdzTd", "null"));
        tdzMap.put("HUM", jsonObject.optString("tdzHumid", "null"));
        tdzMap.put("WEA", jsonObject.optString("tdzWheterphno", "null"));
        // A Hashtable accepts no null values, so every entry holds text; these checks only swap
        // the text "null" for the "///" placeholder.
        if (tdzMap.get("MOR").equals("null")) {
            tdzMap.put("MOR", "///");
        }
        if (tdzMap.get("RVR").equals("null")) {
            tdzMap.put("RVR", "///");
        }
        if (tdzMap.get("WSPD").equals("null")) {
            tdzMap.put("WSPD", "///");
        }
        if (tdzMap.get("WDIR").equals("null")) {
            tdzMap.put("WDIR", "///");
        }
        if (tdzMap.get("QNH").equals("null")) {
            tdzMap.put("QNH", "///");
        }
        if (tdzMap.get("QFE").equals("null")) {
            tdzMap.put("QFE", "///");
        }
        if (tdzMap.get("TEMP").equals("null")) {
            tdzMap.put("TEMP", "///");
        }
        if (tdzMap.get("DPT").equals("null")) {
            tdzMap.put("DPT", "///");
        }
        if (tdzMap.get("HUM").equals("null")) {
            tdzMap.put("HUM", "///");
        }
        if (tdzMap.get("WEA").equals("null")) {
            tdzMap.put("WEA", "///");
        }
        tdzWind.setData(tdzMap);
        // tdz
        if (!jsonObject.optString("tdz").matches("\\d{2}.*")) {
            // If the section title does not start with two digits, the first argument is 0. The
            // second is tdzWindD2 read as an int, or 0 when that field is missing or not numeric.
            tdzWind.setWindWheelAnimation(0, jsonObject.optInt("tdzWindD2", 0));
        } else {
            // Otherwise the first argument is the title's first two digits times ten: a title of
            // "18L" matches \d{2}.* and gives 18 * 10 = 180. The regex ensures parseInt gets two
            // digit characters.
            tdzWind.setWindWheelAnimation(
                    Integer.parseInt(jsonObject.optString("tdz").substring(0, 2)) * 10,
                    jsonObject.optInt("tdzWindD2", 0));
        }

        // Added at index 0, the position the adapter and listener treat as the tdz page.
        viewContainter.add(tdzWind);
        // mid
        WindWheelLinearLayout midWind = new WindWheelLinearLayout(this);
        Map<String, String> midMap = new Hashtable<String, String>();
        midMap.put("MOR", jsonObject.optString("midMor1A", "null"));
        midMap.put("RVR", jsonObject.optString("midRvr1A", "null"));
        midMap.put("WSPD", jsonObject.optString("midWindF2", "null"));
        midMap.put("WDIR", jsonObject.optString("midWindD2", "null"));
        midMap.put("QNH", jsonObject.optString("midQnh", "null"));
        midMap.put("QFE", jsonObject.optString("midQfe", "null"));
        midMap.put("TEMP", jsonObject.optString("midTemp", "null"));
        midMap.put("DPT", jsonObject.optString("midTd", "null"));
        midMap.put("HUM", jsonObject.optString("midHumid", "null"));
        midMap.put("WEA", jsonObject.optString("midWheterphno", "null"));
        if (midMap.get("MOR").equals("null")) {
            midMap.put("MOR", "///");
        }
        if (midMap.get("RVR").equals("null")) {
            midMap.put("RVR", "///");
        }
        if (midMap.get("WSPD").equals("null")) {
            midMap.put("WSPD", "///");
        }
        if (midMap.get("WDIR").equals("null")) {
            midMap.put("WDIR", "///");
        }
        if (midMap.get("QNH").equals("null")) {
            midMap.put("QNH", "///");
        }
        if (midMap.get("QFE").equals("null")) {
            midMap.put("QFE", "///");
        }
        if (midMap.get("TEMP").equals("null")) {
            midMap.put("TEMP", "///");
        }
        if (midMap.get("DPT").equals("null")) {
            midMap.put("DPT", "///");
        }
        if (midMap.get("HUM").equals("null")) {
            midMap.put("HUM", "///");
        }
        if (midMap.get("WEA").equals("null")) {
            midMap.put("WEA", "///");
        }
        // The mid page takes its first argument from the "tdz" title, as the page listener also
        // does for position 1.
        if (!jsonObject.optString("tdz").matches("\\d{2}.*")) {
            midWind.setWindWheelAnimation(0, jsonObject.optInt("midWindD2", 0));
        } else {
            midWind.setWindWheelAnimation(
                    Integer.parseInt(jsonObject.optString("tdz").substring(0, 2)) * 10,
                    jsonObject.optInt("midWindD2", 0));
        }
        midWind.setData(midMap);
        // Index 1, the mid page.
        viewContainter.add(midWind);
        // end
        WindWheelLinearLayout endWind = new WindWheelLinearLayout(this);
        Map<String, String> endMap = new Hashtable<String, String>();
        endMap.put("MOR", jsonObject.optString("endMor1A","null"));
        endMap.put("RVR", jsonObject.optString("endRvr1A","null"));
        endMap.put("WSPD", jsonObject.optString("endWindF2","null"));
        endMap.put("WDIR", jsonObject.optString("endWindD2","null"));
        endMap.put("QNH", jsonObject.optString("endQnh","null"));
        endMap.put("QFE", jsonObject.optString("endQfe","null"));
        endMap.put("TEMP", jsonObject.optString("endTemp","null"));
        endMap.put("DPT", jsonObject.optString("endTd","null"));
        endMap.put("HUM", jsonObject.optString("endHumid","null"));
        endMap.put("WEA", jsonObject.optString("endWheterphno","null"));
        if (endMap.get("MOR").equals("null")) {
            endMap.put("MOR", "///");
        }
        if (endMap.get("RVR").equals("null")) {
            endMap.put("RVR", "///");
        }
        if (endMap.get("WSPD").equals("null")) {
            endMap.put("WSPD", "///");
        }
        if (endMap.get("WDIR").equals("null")) {
            endMap.put("WDIR", "///");
        }
        if (endMap.get("QNH").equals("null")) {
            endMap.put("QNH", "///");
        }
        if (endMap.get("QFE").equals("null")) {
            endMap.put("QFE", "///");
        }
        if (endMap.get("TEMP").equals("null")) {
            endMap.put("TEMP", "///");
        }
        if (endMap.get("DPT").equals("null")) {
            endMap.put("DPT", "///");
        }
        if (endMap.get("HUM").equals("null")) {
            endMap.put("HUM", "///");
        }
        if (endMap.get("WEA").equals("null")) {
            endMap.put("WEA", "///");
        }
        // The end page uses its own "end" title: "36" gives 360, while a title such as "END" gives
        // 0.
        if (!jsonObject.optString("end").matches("\\d{2}.*")) {
            endWind.setWindWheelAnimation(0, jsonObject.optInt("endWindD2", 0));
        } else {
            endWind.setWindWheelAnimation(
                    Integer.parseInt(jsonObject.optString("end").substring(0, 2)) * 10,
                    jsonObject.optInt("endWindD2", 0));
        }
        endWind.setData(endMap);
        // Index 2, the end page, which the ZWWW check below selects.
        viewContainter.add(endWind);
        // 监听
        viewpager.clearOnPageChangeListeners();
        // Listeners from earlier loads were cleared just above, so only this one runs. It holds
        // the current jsonObject; without the clear, older listeners would replay older values.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On each selection the page's wheel is re-run with the same arguments it got when
                // built, recomputed from the captured jsonObject. Positions other than 0, 1 and 2
                // do nothing.
                if (position == 0) {
                    // tdz
                    if (!jsonObject.optString("tdz").matches("\\d{2}.*")) {
                        ((WindWheelLinearLayout) viewContainter.get(position)).
                                setWindWheelAnimation(0, jsonObject.optInt("tdzWindD2", 0));
                    } else {
                        ((WindWheelLinearLayout) viewContainter.get(position)).
                                setWindWheelAnimation(Integer.parseInt(jsonObject.optString("tdz").
                                                substring(0, 2)) * 10, jsonObject.optInt("tdzWindD2", 0));
                    }
                } else if (position == 1) {
                    // mid
                    if (!jsonObject.optString("tdz").matches("\\d{2}.*")) {
                        ((WindWheelLinearLayout) viewContainter.get(position)).
                                setWindWheelAnimation(0, jsonObject.optInt("midWindD2", 0));
                    } else {
                        ((WindWheelLinearLayout) viewContainter.get(position)).
                                setWindWheelAnimation(Integer.parseInt(jsonObject.optString("tdz").
                                                substring(0, 2)) * 10, jsonObject.optInt("midWindD2", 0));
                    }
                } else if (position == 2) {
                    // end
                    if (!jsonObject.optString("end").matches("\\d{2}.*")) {
                        ((WindWheelLinearLayout) viewContainter.get(position)).
                                setWindWheelAnimation(0, jsonObject.optInt("endWindD2", 0));
                    } else {
                        ((WindWheelLinearLayout) viewContainter.get(position)).
                                setWindWheelAnimation(Integer.parseInt(jsonObject.optString("end").
                                        substring(0, 2)) * 10, jsonObject.optInt("endWindD2", 0));
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 设置适配器
        viewpager.setAdapter(new PagerAdapter() {
            // Count and pages are read live from viewContainter, so the adapter reflects whatever
            // the list holds when the pager asks.
            public int getCount() {
                return viewContainter.size();
            }
            // Takes the view out of the pager when its page leaves the kept range; the view stays
            // in viewContainter, and instantiateItem adds it again later.
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(viewContainter.get(position));
            }

            // The view itself is the page key: it is added to the pager and returned, and
            // isViewFromObject below matches the two by identity.
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(viewContainter.get(position));
                return viewContainter.get(position);
            }
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
            @Override
            public int getItemPosition(Object object) {
                // Keeps PagerAdapter's default, which leaves existing pages where they are;
                // reloads install a whole new adapter instead.
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Supplies the PagerTabStrip labels from titleContainer at the same index.
                return titleContainer.get(position);
            }
        });
        viewpager.setVisibility(View.VISIBLE);
        // For the airport code ZWWW the pager is moved to index 2, the end page; no page is chosen
        // here for other codes.
        if ("ZWWW".equals(cccc)) {
            viewpager.setCurrentItem(2);
        }
    }

    /**
     * 空数据
     */
    private void initWindViewEmpty() {
        // Mirrors initWindView with fixed titles and no server data. After an airport with no
        // runways, the pager still shows three pages, each with "///" values and the wheel set by
        // (0, 0).
        reftimeTextView.setText(null);
        titleContainer.clear();
        viewContainter.clear();
        titleContainer.add("TDZ");
        titleContainer.add("MID");
        titleContainer.add("END");
        // 设置tab下面指示器颜色
        tabstrip.setTabIndicatorColorResource(R.color.label);
        reftimeTextView.setText("");
        WindWheelLinearLayout tdzWind = new WindWheelLinearLayout(this);
        Map<String, String> tdzMap = new Hashtable<String, String>();
        tdzMap.put("MOR", "///");
        tdzMap.put("RVR", "///");
        tdzMap.put("WSPD", "///");
        tdzMap.put("WDIR", "///");
        tdzMap.put("QNH",  "///");
        tdzMap.put("QFE",  "///");
        tdzMap.put("TEMP", "///");
        tdzMap.put("DPT",  "///");
        tdzMap.put("HUM",  "///");
        tdzMap.put("WEA",  "///");
        // Both wheel arguments are 0, since there is no title or direction to take them from.
        tdzWind.setWindWheelAnimation(0, 0);
        tdzWind.setData(tdzMap);
        viewContainter.add(tdzWind);
        // mid
        WindWheelLinearLayout midWind = new WindWheelLinearLayout(this);
        Map<String, String> midMap = new Hashtable<String, String>();
        midMap.put("MOR",  "///");
        midMap.put("RVR",  "///");
        midMap.put("WSPD", "///");
        midMap.put("WDIR", "///");
        midMap.put("QNH",  "///");
        midMap.put("QFE",  "///");
        midMap.put("TEMP", "///");
        midMap.put("DPT",  "///");
        midMap.put("HUM",  "///");
        midMap.put("WEA",  "///");
        midWind.setWindWheelAnimation(0, 0);
        midWind.setData(midMap);
        viewContainter.add(midWind);
        // end
        WindWheelLinearLayout endWind = new WindWheelLinearLayout(this);
        Map<String, String> endMap = new Hashtable<String, String>();
        endMap.put("MOR",  "///");
        endMap.put("RVR",  "///");
        endMap.put("WSPD", "///");
        endMap.put("WDIR", "///");
        endMap.put("QNH",  "///");
        endMap.put("QFE",  "///");
        endMap.put("TEMP", "///");
        endMap.put("DPT",  "///");
        endMap.put("HUM",  "///");
        endMap.put("WEA",  "///");
        endWind.setWindWheelAnimation(0, 0);
        endWind.setData(endMap);
        viewContainter.add(endWind);
        // 监听
        viewpager.clearOnPageChangeListeners();
        // Replaces the listeners from any earlier load, so selecting a page here only re-runs its
        // wheel with (0, 0), never with values from a previous airport.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                ((WindWheelLinearLayout)viewContainter.get(position)).setWindWheelAnimation(0,0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 设置适配器
        viewpager.setAdapter(new PagerAdapter() {
            // Same adapter shape as in initWindView, again reading viewContainter and
            // titleContainer live.
            public int getCount() {
                return viewContainter.size();
            }
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(viewContainter.get(position));
            }
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(viewContainter.get(position));
                return viewContainter.get(position);
            }
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleContainer.get(position);
            }
        });
        // Unlike initWindView, no page is chosen here, whatever the airport code.
        viewpager.setVisibility(View.VISIBLE);
    }

}
