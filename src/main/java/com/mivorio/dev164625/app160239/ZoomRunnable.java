/*
 * Zooms an ImageViewTouchBase linearly about a fixed centre, reposting itself on the view's
 * handler until duration milliseconds have passed.
 */
package com.mivorio.dev164625.app160239;

final class ZoomRunnable implements Runnable {
		final ImageViewTouchBase view;
		final float duration;
		final long startTime;
		final float startScale;
		final float scaleStep;
		final float centerX;
		final float centerY;

		ZoomRunnable(ImageViewTouchBase imageViewTouchBase, float duration,
				long startTime, float startScale, float scaleStep,
				float centerX, float centerY) {
			this.view = imageViewTouchBase;
			this.duration = duration;
			this.startTime = startTime;
			this.startScale = startScale;
			this.scaleStep = scaleStep;

			this.centerX = centerX;
			this.centerY = centerY;
		}

		public final void run() {
			float elapsed = Math.min(this.duration, System.currentTimeMillis() - this.startTime);
			// scaleStep is scale per millisecond; for example, startScale 1, scaleStep 0.005 and
			// duration 200 end at 2, and capping elapsed makes the last frame land exactly there.
			float newScale = this.startScale + this.scaleStep * elapsed;
			this.view.zoomTo(newScale, this.centerX, this.centerY);

			if (elapsed < this.duration) {
				this.view.handler.post(this);
			}
		}
	}
