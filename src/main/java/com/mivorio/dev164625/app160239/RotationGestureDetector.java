/*
 * Each event with two or more pointers recomputes the distance and midpoint of pointers 0 and 1.
 * On a move it calls the listener's onScale, which reads the results through the getters. Lifting
 * a pointer, cancelling or dropping below two pointers ends the gesture.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detection from the first two pointers, for platforms without ScaleGestureDetector: the
 * span between them, its focus point and the factor by which the span changed since the last move.
 */
final class RotationGestureDetector {
    private final GestureListener listener;
    private boolean inProgress;
    private float previousSpan;
    private float currentSpan;
    private float focusX;
    private float focusY;

    RotationGestureDetector(Context context, GestureListener listener) {
        this.listener = listener;
    }

    boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            inProgress = false;
            return false;
        }
        final float dx = event.getX(1) - event.getX(0);
        final float dy = event.getY(1) - event.getY(0);
        focusX = (event.getX(0) + event.getX(1)) / 2f;
        focusY = (event.getY(0) + event.getY(1)) / 2f;
        // On the first event of a gesture, previousSpan is set to the new span, so the factor
        // starts at 1 rather than comparing against a span left over from an earlier gesture.
        previousSpan = inProgress ? currentSpan : (float) Math.sqrt(dx * dx + dy * dy);
        currentSpan = (float) Math.sqrt(dx * dx + dy * dy);
        inProgress = true;
        // Two-pointer events other than a move are always consumed; a move is consumed only when
        // the listener returns true.
        return action != MotionEvent.ACTION_MOVE || listener.onScale(this);
    }

    boolean isInProgress() {
        return inProgress;
    }

    float getCurrentSpan() {
        return currentSpan;
    }

    float getPreviousSpan() {
        return previousSpan;
    }

    float getScaleFactor() {
        // A zero previous span, with both pointers on one spot, would divide by zero, so 1 is
        // returned; spans of 100 then 150 give 1.5.
        return previousSpan > 0f ? currentSpan / previousSpan : 1f;
    }

    float getFocusX() {
        return focusX;
    }

    float getFocusY() {
        return focusY;
    }
}
