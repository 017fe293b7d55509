package com.mivorio.dev164625.app160239;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads and decodes an image for ImageCache.
 */
final class BitmapDecoder {
    /**
     * Null when the image cannot be fetched or decoded.
     */
    static Bitmap decode(String url) {
        // Every failure ends in null, including a bad URL, a network error, or an exception from
        // close. decodeStream also gives null for data it cannot read.
        try {
            final InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
