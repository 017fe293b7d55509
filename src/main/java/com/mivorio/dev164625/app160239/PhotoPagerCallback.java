/*
 * Shows a loaded bitmap in a PhotoPagerImageView held through a soft reference, but only while the
 * view still exists and its tag is a String equal to this url ignoring case. The tag is then
 * cleared, so later results for that view are skipped.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoPagerCallback implements BitmapCallback {
	private final SoftReference<PhotoPagerImageView> viewRef;
	private final String url;

	public PhotoPagerCallback(PhotoPagerImageView photoPagerImageView, String url) {
		this.viewRef = new SoftReference<PhotoPagerImageView>(photoPagerImageView);
		this.url = url;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
		PhotoPagerImageView photoPagerImageView = viewRef.get();
		if (photoPagerImageView != null) {
			Object obj = photoPagerImageView.getTag();
			if (obj instanceof String) {
				String objString = (String) obj;
				boolean match = objString.equalsIgnoreCase(this.url);
				if (match) {
					photoPagerImageView.showBitmap(bitmapDrawable.getBitmap());
					photoPagerImageView.setTag(null);
				}
			}
		}
	}
}
