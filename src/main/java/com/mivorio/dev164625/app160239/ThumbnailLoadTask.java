/*
 * Decodes one entry thumbnail from its content URI on a background thread and caches the result
 * softly in the adapter's bitmapCache, keyed by the URI string. On the UI thread it then sets the
 * bitmap on the ImageView only if that view's tag is still this task.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    final RssEntryAdapter adapter;
    private final WeakReference<ImageView> imageViewRef;
    /**
     * Set in decodeBitmap during doInBackground, then read in onPostExecute as the cache key.
     */
    private Uri uri;
    protected final Bitmap doInBackground(final Uri... uri) {
        return this.decodeBitmap(uri);
    }

    protected final void onPostExecute(final Bitmap b) {
        if (b != null) {
            // Failed decodes are not cached, so a later bind starts a new task for the same entry.
            adapter.bitmapCache.put(this.uri.toString(), new SoftReference<Bitmap>(b));
        }
        if (this.imageViewRef != null) {
            final ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                final ThumbnailLoadTask bitmapWorkerTask = (ThumbnailLoadTask) imageView.getTag();
                // A recycled view rebound to another entry has a different or null tag, so a stale
                // result is cached but not drawn.
                if (this == bitmapWorkerTask) {
                    if (b != null) {
                        imageView.setImageBitmap(b);
                    } else {
                        imageView.setImageResource(R.drawable.rss_feed_default);
                    }
                    imageView.setTag(null);
                }
            }
        }
    }

    public ThumbnailLoadTask(RssEntryAdapter adapter, final ImageView imageView) {
        this.adapter = adapter;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }

    private Bitmap decodeBitmap(final Uri... uri) {
        Bitmap bitmap = null;
        this.uri = uri[0];
        try {
            final InputStream is = adapter.context.getContentResolver().openInputStream(this.uri);
            final BufferedInputStream buf = new BufferedInputStream(is, 4096);
            bitmap = BitmapFactory.decodeStream(buf);
            buf.close();
            is.close();
        } catch (Exception e) {

        }
        return bitmap;
    }
}
