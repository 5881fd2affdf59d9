/*
 * Shows the report texts passed in by MessageActivity as a list. The "data" intent extra is parsed
 * as a JSON array, and each element's RPTCONTENT value becomes one row in a SimpleAdapter.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailsActivity extends BaseActivity {
    ListView messageDetailListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        messageDetailListView = (ListView) findViewById(R.id.messageDetailListView);

        // A parse failure is only printed, so the list is left without an adapter.
        try {
            initView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() throws JSONException {

        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        Intent intent=getIntent();
        String data = intent.getStringExtra("data");
        JSONArray jsonArray = new JSONArray(data);
        for (int i = 0; i < jsonArray.length(); i++) {
            // optString gives an empty string when RPTCONTENT is missing, so that row appears
            // blank.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Map<String, String> map = new HashMap<String, String>();
            map.put("content", jsonObject.optString("RPTCONTENT"));
            mapList.add(map);
        }
        // Rows are separated by a colored divider 2 pixels high.
        messageDetailListView.setDivider(new ColorDrawable(Color.parseColor("#4a90e2")));
        messageDetailListView.setDividerHeight(2);
        // The "content" key in each map is bound to contentTextView in every list_message_only
        // row.
        SimpleAdapter adapter = new SimpleAdapter(this, mapList, R.layout.list_message_only, new String[]{"content"}, new int[]{R.id.contentTextView});
        messageDetailListView.setAdapter(adapter);
    }

}
