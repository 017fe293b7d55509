package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The photo viewer's zooming view.
 */
public final class PhotoPagerImageView extends ImageViewTouch {
    public PhotoPagerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a new photo at its fitted size.
     */
    void showBitmap(Bitmap bitmap) {
        // Resets the zoom state so the next double tap starts again from the fitted size.
        scaleFactor = 1f;
        zoomDirection = 1;
        setRotatedBitmap(bitmap, 0, true);
    }
}
