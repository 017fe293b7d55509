/*
 * For any broadcast it receives, reports success and runs the gallery's wallpaper-set step, but
 * only while the gallery's settingWallpaper flag is true; otherwise the broadcast is ignored.
 */
package com.mivorio.dev164625.app160239;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GalleryWallpaperReceiver extends BroadcastReceiver {
		final Gallery7617 gallery;

		GalleryWallpaperReceiver(Gallery7617 gallery) {
			this.gallery = gallery;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (gallery.settingWallpaper) {
				Gallery7617.showStatus(this.gallery,
						"Wallpaper set successfully.");
				Gallery7617.onWallpaperSet(this.gallery);
			}
		}
	}
