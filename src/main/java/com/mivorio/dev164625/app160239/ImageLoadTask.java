/*
 * Sets a loaded drawable on an ImageView only if the view still exists and its tag still names
 * this url, then clears the tag.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageLoadTask implements DrawableCallback {
	private final SoftReference<ImageView> viewRef;
	private final String url;

	public ImageLoadTask(ImageView imageView, String url) {
		this.viewRef = new SoftReference<ImageView>(imageView);
		this.url = url;
	}

	@Override
	public final void onLoaded(Drawable drawable) {
		ImageView imageView = this.viewRef.get();
		if (imageView != null) {
			String tag = (String) imageView.getTag();
			// A null tag counts as a match, so a view with no tag always takes the drawable.
			boolean areEqual = tag != null ? tag.equalsIgnoreCase(this.url) : true;
			if (areEqual) {
				imageView.setImageDrawable(drawable);
				imageView.setTag(null);
			}
		}
	}
}
