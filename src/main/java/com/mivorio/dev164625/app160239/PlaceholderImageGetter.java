/*
 * Returns RssEntryAdapter's shared transparent placeholder for every HTML image source, loading
 * nothing.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {
    @Override
    public final Drawable getDrawable(String source) {
        return RssEntryAdapter.placeholder;
    }
}
