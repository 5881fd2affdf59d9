/*
 * Lists image file names and opens a detail screen for the one tapped. The "data" extra is parsed
 * as a JSON array of objects, and each object's FNAME becomes one row of a plain text ListView. A
 * tap sends that row's FNAME, together with the unchanged "url" extra, to
 * GalleryImageDetailActivity.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixbenix.civilaviationmeteorology.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 图片列表：extras data 为图片的 JSON 数组（FNAME），url 为该类图片的数据地址
 */
public class GalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView imageListView = new ListView(this);
        setContentView(imageListView);
        // The url isn't read here. It is final so the click listener can forward it to the detail
        // screen.
        final String url = getIntent().getStringExtra("url");
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        // If data isn't valid JSON, the constructor throws before the loop runs, so mapList stays
        // empty and the list shows no rows.
        try {
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("data"));
            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                // optString gives an empty string for an entry with no FNAME, so that row shows
                // blank.
                map.put("FNAME", jsonArray.optJSONObject(i).optString("FNAME"));
                mapList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // SimpleAdapter puts each row map's FNAME value into the text1 view of the built-in
        // one-line layout.
        imageListView.setAdapter(new SimpleAdapter(this, mapList, android.R.layout.simple_list_item_1,
                new String[]{"FNAME"}, new int[]{android.R.id.text1}));
        imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryActivity.this, GalleryImageDetailActivity.class);
                // getItemAtPosition returns the map added for that row, so the tapped file name is
                // read back from it.
                intent.putExtra("FNAME", (String) ((Map) parent.getItemAtPosition(position)).get("FNAME"));
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
}
