/*
 * Shows airports as markers on a Baidu map, coloured red or green by data freshness, and opens a
 * detail screen for the one picked. onCreate centres the map and starts the airport query, and
 * only a non-empty result is stored in jsonArray and drawn by initView. Each marker carries its
 * array index in its title. The marker-click handler uses that index to find the airport again,
 * show a button in an info window and re-centre the map. The map view's lifecycle calls are
 * forwarded from onResume, onPause and onDestroy.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.model.query.AirportBSQueryGetAll;
import com.ixbenix.easyapp.core.lib.L;
import com.ixbenix.easyapp.core.lib.service.Service;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherMapActivity extends BaseActivity {

    BaiduMap mBaiduMap;
    MapView mMapView;
    /**
     * Airport list from the successful query; it is set before initView runs and read again on
     * every marker click.
     */
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_map);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Fixed starting centre at zoom level 5, applied with an animation.
        LatLng point = new LatLng(36.923518, 104.539009);
        MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(5).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // 以动画方式设置地图中心点
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        // 初始化数据
        initAirportData();
    }

    /**
     * Needs jsonArray to be set; it is called only from the query's success handler with a
     * non-empty array.
     */
    private void initView() {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            // A missing coordinate reads as 0, and any entry with a zero latitude or longitude
            // gets no marker, yet it keeps its index in the array.
            double latitude = obj.optDouble("latitude", 0);
            double longitude = obj.optDouble("longitude", 0);
            if (latitude != 0 && longitude != 0) {
                LatLng point = new LatLng(latitude, longitude);
                // isDataExpired defaults to true, so an entry without the flag is drawn red.
                BitmapDescriptor bitmap;
                // 数据过期为红，否则为绿
                if (obj.optBoolean("isDataExpired", true))
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_red);
                else
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_green);

                // 构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);

                // 在地图上添加Marker，并显示
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                // The title stores the index i into the full array, not a count of drawn markers,
                // so skipped entries do not shift the lookup in the click handler.
                marker.setTitle(i + "");
            }
        }

        // 地图覆盖物点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Turns the title back into the index; this depends on every marker getting a
                // numeric title as above.
                int i = Integer.parseInt(marker.getTitle());
                final JSONObject jsonObject = jsonArray.optJSONObject(i);
                L.d(jsonObject.optString("cName"));

                // The info window content is a plain button with a translucent white background
                // and black text; tapping it passes the whole airport object as a JSON string to
                // WeatherMapDetailActivity.
                Button button = new Button(WeatherMapActivity.this);
                button.setBackgroundColor(Color.parseColor("#90ffffff"));
                button.setTextColor(Color.parseColor("#000000"));
                button.setText(jsonObject.optString("cname"));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入详情页
                        Intent intent = new Intent(WeatherMapActivity.this,
                                WeatherMapDetailActivity.class);
                        intent.putExtra("data", jsonObject.toString());
                        startActivity(intent);
                    }
                });

                LatLng pt = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                // The window is anchored at the marker's position with a vertical offset of -72,
                // and the map is then centred on the same point.
                InfoWindow mInfoWindow = new InfoWindow(button, pt, -72);
                mBaiduMap.showInfoWindow(mInfoWindow);
                MapStatus mapStatus = new MapStatus.Builder().target(pt).build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                // 以动画方式设置地图中心点
                mBaiduMap.animateMapStatus(mapStatusUpdate);

                return false;
            }
        });

        // 地图点击监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            // Tapping the map away from markers hides the open info window; taps on map points of
            // interest do nothing here.
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // 地图点击后，弹窗消失
                mBaiduMap.hideInfoWindow();
            }
        });

    }

    private void initAirportData() {
        showLoadingNewDataProgresssDialog();
        AirportBSQueryGetAll biz = new AirportBSQueryGetAll(this);
        biz.asyncExecute(new Service.OnCompleteHandler() {
            @Override
            public void onComplete(Service service) {
                hideProgressDialog();
            }
        }, new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                AirportBSQueryGetAll.ServiceResult serviceResult = (AirportBSQueryGetAll.ServiceResult) result;
                JSONArray jsonArray = serviceResult.getJsonArray();
                // Only a non-empty array replaces the field and draws markers, so the map
                // listeners are never set when no data arrives.
                if (jsonArray.length() > 0) {
                    WeatherMapActivity.this.jsonArray = jsonArray;
                    initView();
                } else {
                    showShortToast("暂无数据");
                }
            }
        }, new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                // Query failures show a connection-error toast and are logged.
                showShortToast("链接错误");
                L.e(ex.toString(), ex);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the activity's own teardown; an exception there is
        // logged so that super.onDestroy still runs.
        if (mMapView != null) {
            try {
                mMapView.onDestroy();
            } catch (Exception e) {
                L.e(e.getMessage(), e);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed after the activity and paused after it, following the activity
        // lifecycle.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}
