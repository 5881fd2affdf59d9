/*
 * Small working replacement for PhotoView (com.bm.library, not served on Maven Central):
 * an ImageView with pinch zoom and a frame animation.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns on pinch zoom. */
    public void enable() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector != null ? scaleDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    public Info getInfo() {
        return new Info(new RectF(getLeft(), getTop(), getRight(), getBottom()), scale);
    }

    /** Animates from the given frame to the current one. */
    public void animaFrom(Info info) {
        float fromX = getWidth() == 0 ? 1f : info.frame.width() / getWidth();
        float fromY = getHeight() == 0 ? 1f : info.frame.height() / getHeight();
        ScaleAnimation animation = new ScaleAnimation(fromX * info.scale / scale, 1f, fromY * info.scale / scale, 1f,
                getWidth() / 2f, getHeight() / 2f);
        animation.setDuration(300);
        startAnimation(animation);
    }
}
