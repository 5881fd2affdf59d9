/*
 * Shows a list of trend-alert entries for one of three sources and opens the detail screen for the
 * tapped entry. initView fills the source buttons and loads the first source at once, and each
 * later selection calls getData again with the parameters for that source. getData runs the trend
 * query and passes the returned array to initData, which rebuilds the list adapter and the click
 * handler from it.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.query.AlarmBSQueryGetTrendnfo;
import com.ixbenix.civilaviationmeteorology.view.common.EnumeratedButtonLinearLayout;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class TrendAlertsActivity extends BaseActivity {

    EnumeratedButtonLinearLayout enumeratedButtons;
    ListView alertsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_alerts);

        enumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.enumeratedButtons);
        alertsListView = (ListView) findViewById(R.id.alertsListView);

        initView();
    }

    private void initView() {
        // 数据来源选择
        List<String> nameList = new ArrayList<>();
        nameList.add("12小时");
        nameList.add("48小时");
        nameList.add("全国48小时");
        enumeratedButtons.setNamesList(nameList);

        // 初始化数据
        getData(ApplicationContext.getInstance().getDefaultCccc(), "C", "W");
        enumeratedButtons.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
            @Override
            public void OnButtonSelect(Button button, int position, String value) {
                String cccc = "";
                String ftype = "";
                String a2 = "";
                // Positions follow the order of nameList. The first two use the default cccc from
                // ApplicationContext and differ only in a2, while the third uses a fixed cccc with
                // ftype S.
                if (position == 0) {
                    cccc = ApplicationContext.getInstance().getDefaultCccc();
                    ftype = "W";
                    a2 = "C";
                } else if (position == 1) {
                    cccc = ApplicationContext.getInstance().getDefaultCccc();
                    ftype = "W";
                    a2 = "I";
                } else if (position == 2) {
                    cccc = "ZBAA";
                    ftype = "S";
                    a2 = "I";
                }
                getData(cccc, a2, ftype);

            }
        });
    }

    /**
     * Each call starts a new query and shows the loading dialog, which the completion handler
     * hides.
     */
    private void getData(String cccc, String a2, String ftype) {
        showLoadingNewDataProgresssDialog();
        AlarmBSQueryGetTrendnfo biz = new AlarmBSQueryGetTrendnfo(this);
        biz.setCccc(cccc);
        biz.setFtype(a2);
        biz.setA2(ftype);
        biz.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {
                hideProgressDialog();
            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                AlarmBSQueryGetTrendnfo.ServiceResult serviceResult = (AlarmBSQueryGetTrendnfo.ServiceResult) result;
                JSONArray jsonArray = serviceResult.getJsonArray();
                // initData runs even for an empty array, so a source with no entries clears the
                // previous list before the no-data toast appears.
                initData(jsonArray);
                if (jsonArray.length() < 1) {
                    showShortToast("暂无数据");
                }
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                L.e(ex.toString(), ex);
                showShortToast("加载失败");
            }
        });
    }

    /**
     * Builds one row per array element, showing its FNAME under the key text, which the adapter
     * maps to the standard text1 view; a missing FNAME gives an empty row.
     */
    private void initData(final JSONArray jsonArray) {
        List<Map<String, String>> mapList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("text", jsonArray.optJSONObject(i).optString("FNAME"));
            mapList.add(map);
        }
        alertsListView.setAdapter(new SimpleAdapter(this, mapList,
                android.R.layout.simple_list_item_1, new String[] {
                    "text",
                }, new int[] {
                    android.R.id.text1,
                }));
        // Row positions match array indexes because rows are built in array order, so the tapped
        // position picks the same element's FNAME for GalleryDetailActivity. The listener captures
        // this array and is replaced on each reload.
        alertsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TrendAlertsActivity.this, GalleryDetailActivity.class);
                intent.putExtra("FNAME", jsonArray.optJSONObject(position).optString("FNAME"));
                startActivity(intent);
            }
        });
    }

}
