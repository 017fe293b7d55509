/*
 * Keeps bitmaps in a HashMap behind soft references, so the garbage collector may reclaim them;
 * contains can then be true while get returns null, which CacheLoader handles by decoding again.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryImageStore implements ImageStore {
	private final HashMap<String, SoftReference<Bitmap>> map;

	public MemoryImageStore() {
		super();
		this.map = new HashMap<String, SoftReference<Bitmap>>();
	}

	@Override
	public final Bitmap get(String url) {
		// Expects url to have been put already.
		return this.map.get(url).get();
	}

	@Override
	public final boolean contains(String url) {
		return this.map.containsKey(url);
	}

	@Override
	public final void put(String url, Bitmap bitmap) {
		this.map.put(url, new SoftReference<Bitmap>(bitmap));
	}
}
