/*
 * Decodes photos from the app's assets off the UI thread and keeps them by asset path behind soft
 * references, so memory pressure can drop them. One shared instance holds the resources. load
 * either answers from the map at once or starts a background decode, whose result is stored and
 * then handed to the callback.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Photos from the app's assets, decoded in the background and kept softly by asset path.
 */
final class BitmapCache {
    private static BitmapCache instance;
    private final Resources resources;
    private final HashMap<String, SoftReference<BitmapDrawable>> drawables =
            new HashMap<String, SoftReference<BitmapDrawable>>();

    private BitmapCache(Context context) {
        this.resources = context.getResources();
    }

    static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the instance never holds on to an activity.
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; else null, and the callback gets it once decoded.
     */
    BitmapDrawable load(final String assetPath, final BitmapCallback callback) {
        final SoftReference<BitmapDrawable> cached = drawables.get(assetPath);
        // A reference the collector has cleared counts as a miss, and the photo is decoded again.
        if (cached != null && cached.get() != null) {
            return cached.get();
        }
        new AsyncTask<Void, Void, BitmapDrawable>() {
            @Override
            protected BitmapDrawable doInBackground(Void... params) {
                try {
                    final InputStream in = resources.getAssets().open(assetPath);
                    try {
                        return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Any failure to open or decode ends as null, which onPostExecute drops:
                    // nothing is cached and the callback is not called.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(BitmapDrawable drawable) {
                if (drawable != null) {
                    drawables.put(assetPath, new SoftReference<BitmapDrawable>(drawable));
                    callback.onBitmapLoaded(drawable);
                }
            }
        }.execute();
        return null;
    }
}
