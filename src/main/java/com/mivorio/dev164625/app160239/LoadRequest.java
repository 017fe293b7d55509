/*
 * Holds one queued load, with the url and callback filled in after construction.
 */
package com.mivorio.dev164625.app160239;

final class LoadRequest {
		public DrawableCallback callback;
		public String url;
		final ImageCache cache;

		LoadRequest(ImageCache imageCache) {
			this.cache =  imageCache;
		}
	}
