package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Returns cached bitmaps at once and queues misses for one background loader thread; results reach
 * callbacks through handler.
 */
public class ImageCache {
	private static final String TAG = ImageCache.class.getName();
	private final CacheLoader loader;
	final ArrayList<LoadRequest> pending;
	private Thread thread;
	final Handler handler;
	final ImageStore store;

	private ImageCache(ImageStore imageStore) {
		// Handler() binds to the constructing thread's Looper, so create() must run on a thread
		// that has one.
		handler = new Handler();
		loader = new CacheLoader(this);
		thread = new Thread(this.loader);
		this.store = imageStore;
		this.pending = new ArrayList<LoadRequest>();
	}

	public static ImageCache create() {
		return new ImageCache(new MemoryImageStore());
	}

	public final Drawable get(String url, DrawableCallback callback) {
		// contains can be true while the soft reference is cleared; a null bitmap falls through to
		// a reload.
		if (this.store.contains(url)) {
			Bitmap cachedBitmap = this.store.get(url);
			if (cachedBitmap != null) {
				return new BitmapDrawable(cachedBitmap);
			}
		}
		LoadRequest loadRequest = new LoadRequest(this);
		loadRequest.url = url;
		loadRequest.callback = callback;
		synchronized (this.pending) {
			this.pending.add(loadRequest);
			// A Thread can be started only once, so a finished loader thread is replaced by a new
			// one over the same loader; next() leaves that new thread once it finds the queue empty.
			if (this.thread.getState() == Thread.State.NEW) {
				this.thread.start();
			} else if (this.thread.getState() == Thread.State.TERMINATED) {
				this.thread = new Thread(this.loader);
				this.thread.start();
			}
		}
		// Null means the load is queued; the callback receives the drawable later.
		return null;
	}

	/** The oldest queued request, or null when the queue is empty and the loader is to end. */
	final LoadRequest next() {
		synchronized (this.pending) {
			if (this.pending.size() > 0) {
				return this.pending.remove(0);
			}
			this.thread = new Thread(this.loader);
			return null;
		}
	}
}
