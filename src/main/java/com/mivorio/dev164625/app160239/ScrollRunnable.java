/*
 * Pans an ImageViewTouchBase along eased offsets computed from startX and startY over 500 ms, one
 * step per post on the view's handler, then recentres the image if it ends off centre.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.RectF;

final class ScrollRunnable implements Runnable {
		final ImageViewTouchBase view;
		final float duration;
		final long startTime;
		final float startX;
		final float startY;
		float lastX;
		float lastY;

		ScrollRunnable(ImageViewTouchBase imageViewTouchBase, long startTime,
				float startX, float startY) {
			this.view = imageViewTouchBase;
			this.duration = 500.0F;
			this.startTime = startTime;
			this.startX = startX;
			this.startY = startY;
			this.lastX = 0.0F;
			this.lastY = 0.0F;
		}

		public final void run() {
			// startTime must come from System.currentTimeMillis, since elapsed time is measured
			// against it.
			long currentTime = System.currentTimeMillis();
			float deltaTime = Math
					.min(this.duration, currentTime - this.startTime);
			float currentX = Easing.interpolate(deltaTime, this.startX,
					this.duration);
			float currentY = Easing.interpolate(deltaTime, this.startY, this.duration);
			// Only the change since the last frame is panned, so the view's total movement equals
			// the latest eased offset.
			this.view.panBy(currentX - this.lastX, currentY - this.lastY);
			this.lastX = currentX;
			this.lastY = currentY;
			if (deltaTime < this.duration) {
				this.view.handler.post(this);
				return;
			}
			RectF centered = this.view.getCenterOffset();
			if (centered.left != 0.0F || centered.top != 0.0F) {
				this.view.moveBy(centered.left, centered.top);
			}
		}
	}
