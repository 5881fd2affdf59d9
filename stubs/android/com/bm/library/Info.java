/*
 * Small working replacement for PhotoView (com.bm.library, not served on Maven Central):
 * an ImageView with pinch zoom and a frame animation.
 */
package com.bm.library;

import android.graphics.RectF;

/**
 * The frame and scale of a PhotoView at one moment.
 */
public class Info {
    final RectF frame;
    final float scale;

    Info(RectF frame, float scale) {
        this.frame = frame;
        this.scale = scale;
    }
}
