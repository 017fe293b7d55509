package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * An ImageViewTouchBase driven by touch: pinch zoom, double tap zoom, drag, fling and tap.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    boolean scaling;
    float scaleFactor = 1f;
    /** 1 while double taps zoom further in, -1 once the next one goes back to fit. */
    int zoomDirection = 1;
    final GestureHandler scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new ScaleGestureHandler(context) : new DefaultGestureHandler(context);
        scaleDetector.listener = new ImageViewScaleListener(this);
        gestureDetector = new GestureDetector(context, new ImageViewGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress, taps, drags and flings are not detected, so a pinch does
        // not also pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // The mask strips the pointer index, so actions compare by kind only.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scaling = false;
            // A pinch below the fitted size springs back.
            if (getScale() < 1f) {
                scaleFactor = 1f;
                zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
            }
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Doubles the scale up to maxZoom; the tap after reaching it goes back to the fitted size.
     */
    float computeDoubleTapScale(float scale, float maxZoom) {
        // With maxZoom 3 starting at 1: the first tap goes to 2, the second to 3 and flips the
        // direction, and the third returns to 1.
        if (zoomDirection == 1 && scale < maxZoom) {
            final float target = Math.min(maxZoom, scale * 2f);
            zoomDirection = target < maxZoom ? 1 : -1;
            return target;
        }
        zoomDirection = 1;
        return 1f;
    }

    void animateZoomTo(float scale, float centerX, float centerY, float durationMs) {
        final float from = getScale();
        // The rate is scale change per millisecond. From 1 to 2 over 300 ms it is 1/300.
        handler.post(new ZoomRunnable(this, durationMs, System.currentTimeMillis(), from, (scale - from) / durationMs,
                centerX, centerY));
    }

    /**
     * Glides the image by the distance, easing out, then brings it back onto the view.
     */
    void flingBy(float distanceX, float distanceY) {
        handler.post(new ScrollRunnable(this, System.currentTimeMillis(), distanceX, distanceY));
    }

    /**
     * Called after a long press was handed to the view's long click listener; nothing more to do.
     */
    static void onLongPressed() {
    }
}
