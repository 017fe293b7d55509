/*
 * Delivers an already cached bitmap on the handler's thread, reading the store when it runs; if
 * the reference was cleared since the request, or no callback was given, nothing is delivered.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverCached implements Runnable {
		final CacheLoader loader;
		final LoadRequest request;

		DeliverCached(CacheLoader cacheLoader, LoadRequest request) {
			this.loader = cacheLoader;
			this.request = request;
		}

		public final void run() {
			Bitmap bitmap;
			if (this.request.callback != null
					&& (bitmap = this.loader.cache.store.get(this.request.url)) != null) {
				this.request.callback.onLoaded(new BitmapDrawable(bitmap));
			}
		}
	}
