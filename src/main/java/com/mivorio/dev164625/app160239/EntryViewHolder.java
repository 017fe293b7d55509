/*
 * Holds a row's views and entry _id, which RssEntryAdapter.newView and bindView set.
 */
package com.mivorio.dev164625.app160239;

import android.widget.ImageView;
import android.widget.TextView;

final class EntryViewHolder {
    TextView titleView = null;
    TextView descriptionView = null;
    TextView dateView = null;
    ImageView thumbnailView = null;
    int entryId = 0;
}
