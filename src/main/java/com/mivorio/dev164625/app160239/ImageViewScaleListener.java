/*
 * Applies each pinch step as a factor on the stored scaleFactor, clamped to between 0.9 and the
 * maximum zoom; with scaleFactor 2, a step of 1.1 and a maximum of 3, it zooms to 2.2 about the
 * focus.
 */
package com.mivorio.dev164625.app160239;

final class ImageViewScaleListener implements ScaleCallback {
		final ImageViewTouch view;

		ImageViewScaleListener(ImageViewTouch touchImage) {
			this.view = touchImage;
		}

		@Override
		public final boolean onScale(float scale, float focusX, float focusY) {
			// we are in gesture process
			this.view.scaling = true;
			float targetScale = this.view.scaleFactor * scale;
			targetScale = Math.min( this.view.getMaxZoom(), Math.max( targetScale, 0.9F ) );

			this.view.zoomTo(targetScale, focusX, focusY);
			this.view.scaleFactor = Math.min( this.view.getMaxZoom(), Math.max( targetScale, 0.9F ) );
			this.view.zoomDirection = 1;

			this.view.invalidate();
			return true;
		}
	}
