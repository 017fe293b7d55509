/*
 * Wraps one call to setRotatedBitmap as a Runnable so the call can be posted and run later, with
 * the view, the bitmap-and-rotation pair and the animate flag all captured at construction.
 */
package com.mivorio.dev164625.app160239;

final class BitmapSetter implements Runnable {
		final ImageViewTouchBase view;
		final BitmapRotation bitmapRotation;
		final boolean animate;

		BitmapSetter(ImageViewTouchBase imageViewTouchBase,
				BitmapRotation bitmapRotation, boolean animate) {
			this.view = imageViewTouchBase;
			this.bitmapRotation = bitmapRotation;
			this.animate = animate;
		}

		public final void run() {
			this.view.setRotatedBitmap(
					this.bitmapRotation.getBitmap(),
					this.bitmapRotation.getRotation(),
					this.animate);
		}
	}
