package com.mivorio.dev164625.app160239;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives a photo that BitmapCache decoded in the background, on the UI thread.
 */
public interface BitmapCallback {
    /**
     * Only called with a non-null drawable; failed loads are never reported.
     */
    void onBitmapLoaded(BitmapDrawable bitmapDrawable);
}
