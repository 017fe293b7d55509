/*
 * Drains the image cache's request queue on a worker thread, decoding each missing or reclaimed
 * bitmap, storing it, and posting delivery back through the cache's handler.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;

final class CacheLoader implements Runnable {
		final ImageCache cache;

		CacheLoader(ImageCache imageCache) {
			this.cache = imageCache;
		}

		public final void run() {
			// Locking the shared loader stops two threads built over it from draining the queue at
			// the same time.
			synchronized (this) {
				LoadRequest request;
				while ((request = this.cache.next()) != null) {
					if (!this.cache.store.contains(request.url)) {
						Bitmap bitmap = BitmapDecoder.decode(request.url);
						// A null decode posts nothing, so that request's callback is never called.
						if (bitmap != null) {
							this.cache.store.put(request.url, bitmap);
							this.cache.handler.post(new DeliverResult(this, request, bitmap));
						}
					} else if (this.cache.store.get(request.url) == null) {
						Bitmap bitmap = BitmapDecoder.decode(request.url);
						if (bitmap != null) {
							this.cache.store.put(request.url, bitmap);
							this.cache.handler.post(new DeliverResult(this, request, bitmap));
						}
					} else {
						this.cache.handler.post(new DeliverCached(this, request));
					}
				}
			}
		}
	}
