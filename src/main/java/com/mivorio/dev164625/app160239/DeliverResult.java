/*
 * Hands a freshly decoded bitmap to the request's callback on the handler's thread, using the
 * bitmap it holds rather than the store, so reclamation in between cannot drop it.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverResult implements Runnable {
		final CacheLoader loader;
		final LoadRequest request;
		final Bitmap bitmap;

		DeliverResult(CacheLoader cacheLoader, LoadRequest request,
				Bitmap bitmap) {
			this.loader = cacheLoader;
			this.request = request;
			this.bitmap = bitmap;
		}

		public final void run() {
			if (this.request.callback != null) {
				this.request.callback.onLoaded(new BitmapDrawable(this.bitmap));
			}
		}
	}
