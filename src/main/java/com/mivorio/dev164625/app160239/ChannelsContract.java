/*
 * Holds the content URI of the RSSFeed provider's channel collection; BaseColumns adds the _id and
 * _count column names.
 */
package com.mivorio.dev164625.app160239;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract implements BaseColumns {
    public static final Uri CHANNELS_URI = Uri.parse("content://com.mivorio.dev164625.app160239.provider.RSSFeed" +
            "/channels");
}
