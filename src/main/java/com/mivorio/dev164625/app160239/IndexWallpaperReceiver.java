/*
 * For any broadcast it receives, reports success and runs the index's wallpaper-set step, but only
 * while the index's settingWallpaper flag is true; otherwise the broadcast is ignored.
 */
package com.mivorio.dev164625.app160239;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IndexWallpaperReceiver extends BroadcastReceiver {
		final Gallery7617_Index index;

		IndexWallpaperReceiver(Gallery7617_Index index) {
			this.index = index;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (index.settingWallpaper) {
				Gallery7617_Index.showStatus(index,
						"Wallpaper set successfully.");
				Gallery7617_Index.onWallpaperSet(index);
			}
		}
	}
