/*
 * Stand-in for the Baidu map SDK (an Android-only renderer with native libraries): no map is drawn;
 * markers and info windows are plain child views of MapView, so the map screen runs and can be tapped.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
