/*
 * Stand-in for the Baidu map SDK (an Android-only renderer with native libraries): no map is drawn;
 * markers and info windows are plain child views of MapView, so the map screen runs and can be tapped.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
