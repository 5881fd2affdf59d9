/*
 * Stand-in for the Baidu map SDK (an Android-only renderer with native libraries): no map is drawn;
 * markers and info windows are plain child views of MapView, so the map screen runs and can be tapped.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
