package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an address in another app; ActivityNotFoundException reaches the caller.
 */
final class UrlOpener {
    static void openUrl(Context context, String url) {
        // Uri.parse does not validate, so a malformed string reaches startActivity as it is.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
