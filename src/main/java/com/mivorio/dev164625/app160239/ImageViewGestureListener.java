/*
 * Turns taps, drags, flings and long presses on an ImageViewTouch into zoom, pan and click
 * actions. It reads the view's scale detector and its shared scaleFactor and scaling fields, so
 * these gestures stay out of the way of a pinch.
 */
package com.mivorio.dev164625.app160239;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageViewGestureListener extends GestureDetector.SimpleOnGestureListener {

		final ImageViewTouch view;

		ImageViewGestureListener(ImageViewTouch touch) {
			view = touch;
		}

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            return view.performClick()  ? true : super.onSingleTapConfirmed(e);
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            float scale = this.view.getScale();
            float targetScale = this.view.computeDoubleTapScale(scale, view.getMaxZoom());
            // The result is clamped to between 0.9 and the maximum zoom; for example 0.5 with a
            // maximum of 3 becomes 0.9, and it is stored in scaleFactor so the next pinch starts
            // from it.
            targetScale = Math.min(view.getMaxZoom(), Math.max(
                targetScale,
                0.9F));
            view.scaleFactor = targetScale;
            view.animateZoomTo( targetScale, e.getX(), e.getY(), 200.0F );
            view.invalidate();
            return super.onDoubleTap(e);
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
            if (e1 != null && e2 != null) {
                if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
                if (view.scaleDetector.isInProgress()) return false;
                // At a scale of exactly 1 dragging does nothing; the distances are old minus new
                // position, hence negated for moveBy.
                if (view.getScale() == 1f) return false;
                
                this.view.moveBy( -distanceX, -distanceY );
                
                this.view.invalidate();
                
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            return false;
        }

        @Override
        public final boolean onFling( MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY ) {
            if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
            if (view.scaleDetector.isInProgress()) return false;
            
            // Fling velocity is cut to a third before flingBy; the super calls return false, so
            // these handlers report the event as unconsumed.
            this.view.flingBy( velocityX / 3.0F, velocityY / 3.0F );
            view.invalidate();
            return super.onFling( e1, e2, velocityX, velocityY );
        }
        
        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // A long press is ignored while a pinch is marked as in progress.
            if (!view.scaling) {
                view.performLongClick();
                ImageViewTouch.onLongPressed();
            }
        }
    }
