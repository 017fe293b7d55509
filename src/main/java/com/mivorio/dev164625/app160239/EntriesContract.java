/*
 * Holds the RSSFeed provider's entry URIs; RssEntryAdapter appends an entry id to ENTRIES_URI to
 * form thumbnail and cache keys.
 */
package com.mivorio.dev164625.app160239;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract implements BaseColumns {
    public static final Uri ENTRIES_URI = Uri.parse("content://com.mivorio.dev164625.app160239.provider.RSSFeed" +
            "/entries");

    public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev164625.app160239.provider.RSSFeed" +
            "/entrieslist");
}
