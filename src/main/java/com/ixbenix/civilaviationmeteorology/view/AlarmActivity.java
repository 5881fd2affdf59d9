/*
 * Lists alerts of the type passed in the "tt" intent extra, with a two-button toggle that limits
 * the list to the default airport or shows every airport. onCreate reads the extras, sets the
 * title, builds the toggle and fetches once, and each toggle selection fetches again. Every
 * request sends the same parameters. The toggle is applied only in initData, which filters rows by
 * their CCCC field. A row tap opens GalleryDetailActivity with that row's FNAME, read from the
 * adapter's map.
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
import com.ixbenix.civilaviationmeteorology.model.query.AlarmBSQueryGetInfo;
import com.ixbenix.civilaviationmeteorology.view.common.EnumeratedButtonLinearLayout;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AlarmActivity extends BaseActivity {

    EnumeratedButtonLinearLayout enumeratedButtons;
    ListView alertsListView;
    private String tt;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        enumeratedButtons = (EnumeratedButtonLinearLayout) findViewById(R.id.enumeratedButtons);
        alertsListView = (ListView) findViewById(R.id.alertsListView);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that value is passed on to setTt
        // and setTitle.
        tt = intent.getStringExtra("tt");
        title = intent.getStringExtra("title");
        setTitle(title);
        List<String> values = new ArrayList<String>();
        // initData compares the selected value with this first label, so renaming it requires
        // changing that comparison too.
        values.add("本场");
        values.add("全国");
        enumeratedButtons.setNamesList(values);
        enumeratedButtons.setOnButtonSelectListener(new EnumeratedButtonLinearLayout.OnButtonSelectListener() {
            @Override
            public void OnButtonSelect(Button button, int index, String value) {
                // The selection changes only the client-side filter, yet the whole list is fetched
                // again.
                getdata();
            }
        });
        // initData calls equals on getValue(), so the toggle must report a selection before the
        // first response arrives.
        getdata();
    }

    private void getdata() {
        showLoadingNewDataProgresssDialog();
        AlarmBSQueryGetInfo alarmBSQueryGetInfo = new AlarmBSQueryGetInfo(this);
        alarmBSQueryGetInfo.setTt(tt);
        // Every request passes 48 to setInHours, whichever button is selected.
        alarmBSQueryGetInfo.setInHours(48);
        alarmBSQueryGetInfo.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {
                hideProgressDialog();
            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object o) {
                AlarmBSQueryGetInfo.ServiceResult serviceResult = (AlarmBSQueryGetInfo.ServiceResult) o;
                JSONArray jsonArray = serviceResult.getJsonArray();
                // An empty array still clears the old rows before the toast appears.
                initData(jsonArray);
                if (jsonArray.length() < 1) {
                    showShortToast("暂无数据");
                }
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                L.e(e.toString(), e);
                showShortToast("加载失败");
            }

        });
    }

    private void initData(final JSONArray jsonArray) {
        // A null CCCC means no filter is applied; "本场" sets it to the default code.
        String CCCC = null;
        if (enumeratedButtons.getValue().equals("本场")) {
            CCCC = ApplicationContext.getInstance().getDefaultCccc();
        }
        List<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // For example, if 5 alerts arrive and 2 of them carry the default code, "本场" shows 2
            // rows and the other button shows 5.
            if (CCCC == null || CCCC.equals(jsonArray.optJSONObject(i).optString("CCCC"))) {
                Map<String, String> map = new HashMap<>();
                // Missing keys give empty strings, so the row text keeps its two-space separators.
                map.put("text", jsonArray.optJSONObject(i).optString("CNAME") + "  " + jsonArray.optJSONObject(i).optString("VDATE") + "  " + jsonArray.optJSONObject(i).optString("FNAME"));
                // FNAME is kept in the row's map because filtering breaks the match between row
                // position and array index.
                map.put("fname", jsonArray.optJSONObject(i).optString("FNAME"));
                arrayList.add(map);
            }
        }
        alertsListView.setAdapter(new SimpleAdapter(this, arrayList, android.R.layout.simple_list_item_1, new String[]{"text"}, new int[]{android.R.id.text1}));
        alertsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the row's map from the adapter list, which yields the
                // correct FNAME even when the list is filtered.
                String fname = (String) ((Map) parent.getItemAtPosition(position)).get("fname");
                Intent intent = new Intent(AlarmActivity.this, GalleryDetailActivity.class);
                intent.putExtra("FNAME", fname);
                startActivity(intent);
            }
        });
    }
}
