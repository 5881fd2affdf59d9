/*
 * Stand-in for the Baidu map SDK (an Android-only renderer with native libraries): no map is drawn;
 * markers and info windows are plain child views of MapView, so the map screen runs and can be tapped.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView mapView;
    private MapStatus status;
    private View infoWindowView;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
    }

    public Marker addOverlay(OverlayOptions options) {
        // The real BaiduMap accepts any OverlayOptions, but this stub casts to MarkerOptions, so
        // any other overlay type throws ClassCastException here.
        MarkerOptions markerOptions = (MarkerOptions) options;
        final Marker marker = new Marker(markerOptions.position);
        ImageView markerView = new ImageView(mapView.getContext());
        markerView.setImageResource(markerOptions.icon.resourceId);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
            }
        });
        mapView.addView(markerView);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(final OnMapClickListener listener) {
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMapClick(status == null ? null : status.target);
            }
        });
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        infoWindowView = infoWindow.view;
        mapView.addView(infoWindowView);
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) mapView.removeView(infoWindowView);
        infoWindowView = null;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }
}
