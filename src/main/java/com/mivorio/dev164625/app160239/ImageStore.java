package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;

/**
 * contains may be true while get returns null; callers treat that as a miss.
 */
public interface ImageStore {
	Bitmap get(String string);
	
	boolean contains(String string);
	
	void put(String url, Bitmap bitmap);
}
