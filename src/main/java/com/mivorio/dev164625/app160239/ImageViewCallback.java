/*
 * Delivers a loaded bitmap to an ImageView held through a soft reference, so a pending load does
 * not keep the view alive.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements BitmapCallback {
	private final SoftReference<ImageView> viewRef;
	private final String url;

	public ImageViewCallback(ImageView imageView, String url) {
		this.viewRef = new SoftReference<ImageView>(imageView);
		this.url = url;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
		ImageView imageView = this.viewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			// A null or non-String tag is skipped, and the url must match ignoring case, so a
			// recycled view retagged with another url ignores this late result.
			if (tag instanceof String) {
				String tagString = (String) tag;
				boolean match = tagString.equalsIgnoreCase(this.url);
				if (match) {
					imageView.setImageDrawable(bitmapDrawable);
					imageView.setTag(null);
				}
			}
		}
	}
}
