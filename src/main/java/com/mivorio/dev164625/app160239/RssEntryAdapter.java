/*
 * Binds rows of an entries cursor to list rows showing an HTML-rendered title, a summary, a
 * relative or absolute publication date and, in the media variant, a thumbnail. newView inflates a
 * row and stores its views in an EntryViewHolder tag; bindView fills them using column indices
 * resolved once in the constructor. Thumbnails come either from the shared soft-reference
 * bitmapCache or from a ThumbnailLoadTask tracked through the ImageView's tag. onContentChanged
 * records the top entry's id before the cursor reloads and scrolls back to it afterwards.
 */
package com.mivorio.dev164625.app160239;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {
    /**
     * Set only by the media constructor; when false, newView leaves thumbnailView null and
     * bindView skips all thumbnail work.
     */
    private boolean showThumbnails = false;

    /**
     * The row layout and view ids are fixed per constructor; thumbnailViewId stays 0 unless
     * showThumbnails is true.
     */
    private int layoutResId;
    private int titleViewId;
    private int descriptionViewId;
    private int dateViewId;
    private int thumbnailViewId;
    /**
     * onContentChanged reads this list's first visible row and restores scroll on it; a null list
     * skips that step.
     */
    private ListView listView;

    /**
     * True when one header view precedes the adapter rows, so list positions are one higher than
     * cursor positions.
     */
    private boolean hasHeader;

    /**
     * Column indices come from the constructor's cursor and are never refreshed, so any later
     * cursor must keep the same column order.
     */
    private int idColumn;
    private int titleColumn;
    private int summaryColumn;
    private int linkColumn;
    private int contentColumn;
    private int pubdateColumn;
    private int thumbColumn;

    /**
     * ThumbnailLoadTask also reads this to open the thumbnail stream through the content resolver.
     */
    Context context;

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if any of the seven columns is
     * missing, and passing true to CursorAdapter turns on requery when content changes.
     */
    public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader) {
        super(context, c, true);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = R.layout.rss_entry_row;
        idColumn= c.getColumnIndexOrThrow("_id");
        titleColumn = c.getColumnIndexOrThrow("title");
        summaryColumn = c.getColumnIndexOrThrow("summary");
        linkColumn = c.getColumnIndexOrThrow("link");
        contentColumn = c.getColumnIndexOrThrow("content");
        pubdateColumn = c.getColumnIndexOrThrow("pubdate");
        thumbColumn = c.getColumnIndexOrThrow("thumb");

        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        this.listView = listView;
        this.hasHeader = hasHeader;
    }

    /**
     * Same as the plain constructor, but with the media row layout and thumbnails turned on; the
     * byte's value is not read.
     */
    public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader, byte mediaLayout) {
        super(context, c, true);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = R.layout.rss_media_entry_row;
        idColumn= c.getColumnIndexOrThrow("_id");
        titleColumn = c.getColumnIndexOrThrow("title");
        summaryColumn = c.getColumnIndexOrThrow("summary");
        linkColumn = c.getColumnIndexOrThrow("link");
        contentColumn = c.getColumnIndexOrThrow("content");
        pubdateColumn = c.getColumnIndexOrThrow("pubdate");
        thumbColumn = c.getColumnIndexOrThrow("thumb");

        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        thumbnailViewId = R.id.thumbnail;
        this.showThumbnails = true;
        this.listView = listView;
        this.hasHeader = hasHeader;
    }

    /**
     * An image getter for HTML which always provides a placeholder.
     * @see Html#fromHtml(String, android.text.Html.ImageGetter, android.text.Html.TagHandler)
     */
    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

    /**
     * Cache of decoded thumbnails keyed by entry URI. The bitmaps are held through
     * soft references, so the GC may reclaim them.
     */
    final static ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache =
            new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

    /**
     * The transparent placeholder returned for images in HTML titles.
     */
    static ColorDrawable placeholder = new ColorDrawable(0x00000000);

    private final LayoutInflater inflater;

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the row itself; the holder set as the
        // tag is what bindView and onContentChanged read back.
        final View view = inflater.inflate(layoutResId, parent, false);
        if (view != null) {
            final EntryViewHolder viewHolder = new EntryViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(titleViewId);
            viewHolder.descriptionView = (TextView) view.findViewById(descriptionViewId);
            viewHolder.dateView = (TextView) view.findViewById(dateViewId);
            if (this.showThumbnails) {
                viewHolder.thumbnailView = (ImageView) view.findViewById(thumbnailViewId);
            } else {
                viewHolder.thumbnailView= null;
            }
            view.setTag(viewHolder);
        }
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        if (view != null && cursor != null) {
            final EntryViewHolder viewHolder = (EntryViewHolder) view.getTag();
            if (viewHolder != null) {
                viewHolder.entryId = cursor.getInt(idColumn);
                if (this.showThumbnails) {
                    if (viewHolder.thumbnailView != null) {
                        // Clearing the tag detaches any task started for this recycled view's
                        // previous entry, since ThumbnailLoadTask draws only while the tag is
                        // still itself.
                        viewHolder.thumbnailView.setTag(null);
                        try {
                            // The cache key is this URI's string, e.g. ENTRIES_URI with id 42
                            // appended, which is the same string ThumbnailLoadTask uses when it
                            // stores the decoded bitmap.
                            final Uri uri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, cursor.getInt(idColumn));
                            if (uri != null) {
                                Bitmap entryBitmap = null;
                                final SoftReference<Bitmap> bitmapRef = bitmapCache.get(uri.toString());
                                if (bitmapRef != null) {
                                    entryBitmap  = bitmapRef.get();
                                    if (entryBitmap == null) {
                                        // The bitmap was reclaimed by the GC
                                        bitmapCache.remove(uri.toString());
                                    }
                                }
                                if (entryBitmap != null) {
                                    viewHolder.thumbnailView.setImageBitmap(entryBitmap);
                                    viewHolder.thumbnailView.setTag(null);
                                } else {
                                    final String thumbUrl = cursor.getString(thumbColumn);
                                    // Entries without a thumb URL get the default drawable and no
                                    // load task.
                                    if (thumbUrl == null || thumbUrl.equals("")) {
                                        viewHolder.thumbnailView.setImageResource(R.drawable.rss_feed_default);
                                    } else {
                                        // Clearing the image stops a recycled row from showing the
                                        // previous entry's thumbnail while this one loads.
                                        viewHolder.thumbnailView.setImageBitmap(null);
                                        final ThumbnailLoadTask task = new ThumbnailLoadTask(this, viewHolder.thumbnailView);
                                        // The tag must be set before execute so that onPostExecute
                                        // can tell whether the view still belongs to this task.
                                        viewHolder.thumbnailView.setTag(task);
                                        task.execute(uri);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                if (viewHolder.titleView != null) {
                    final String title = cursor.getString(titleColumn);
                    if (title != null) {
                        // Titles may contain HTML; the image getter answers every img tag with the
                        // transparent placeholder instead of loading the image.
                        viewHolder.titleView.setText(Html.fromHtml(title, imageGetter, null));
                    } else {
                        viewHolder.titleView.setText("");
                    }
                }

                if (viewHolder.descriptionView != null) {
                    final String summary = cursor.getString(summaryColumn);
                    if (summary != null) {
                        final String title = cursor.getString(titleColumn);
                        // The summary is hidden when it is empty or repeats the title, so a row
                        // never shows the same text twice.
                        if (!summary.equals(title) && !summary.equals("")) {
                            // Remove leading space
                            viewHolder.descriptionView.setText(summary.replaceAll("^\\s+", ""));
                            // Visibility must be restored because a recycled row may have been set
                            // to GONE for an earlier entry.
                            if (viewHolder.descriptionView.getVisibility() != View.VISIBLE) {
                                viewHolder.descriptionView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.descriptionView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.descriptionView.setVisibility(View.GONE);
                    }
                }
                if (viewHolder.dateView != null) {
                    final String pubdate = cursor.getString(pubdateColumn);
                    if (pubdate != null && !pubdate.equals("")) {
                        final Date date = DateUtils.parseDate(pubdate);
                        final Date now = new Date();
                        // A null parse result leaves the date text empty.
                        if (date != null) {
                            // Relative text for the last three days, absolute date otherwise
                            String dateText = null;
                            if (this.context != null) {
                                // A future date gives a negative elapsed time, which skips to the
                                // absolute format below.
                                final long elapsed = now.getTime() - date.getTime();
                                if (elapsed >= 0L) {
                                    // The thresholds are one minute, one hour, one day and three
                                    // days in milliseconds. E.g. 5,400,000 ms is past an hour but
                                    // under a day, so hours = 1 and the hours_ago plural is used
                                    // with 1.
                                    if (elapsed < 60000L) {
                                        final long seconds = elapsed / 1000L;
                                        dateText = this.context.getResources().getQuantityString(R.plurals.seconds_ago,
                                                (int) seconds, Long.valueOf(seconds));
                                    } else if (elapsed < 3600000L) {
                                        final long minutes = elapsed / 60000L;
                                        if (minutes >= 0L) {
                                            dateText = this.context.getResources().getQuantityString(R.plurals.minutes_ago,
                                                    (int) minutes, Long.valueOf(minutes));
                                        }
                                    } else if (elapsed < 86400000L) {
                                        final long hours = elapsed / 3600000L;
                                        if (hours >= 0L) {
                                            dateText = this.context.getResources().getQuantityString(R.plurals.hours_ago,
                                                    (int) hours, Long.valueOf(hours));
                                        }
                                    } else if (elapsed < 259200000L) {
                                        // Between one and three days, the whole-day count is
                                        // followed by the short clock time.
                                        final long days = elapsed / 86400000L;
                                        if (days >= 0L) {
                                            dateText = this.context.getResources().getQuantityString(R.plurals.days_ago,
                                                    (int) days, Long.valueOf(days)) + " - "
                                                    + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
                                        }
                                    }
                                }
                            }
                            // Reached at three days or more, for a future date, or when the
                            // context is null: medium date plus short time.
                            if (dateText == null) {
                                dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - "
                                        + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
                            }
                            viewHolder.dateView.setText(dateText);
                        } else {
                            viewHolder.dateView.setText("");
                        }
                    } else {
                        viewHolder.dateView.setText("");
                    }
                }
            }
        }
    }

    /**
     * Keeps the list anchored on the entry at the top while the cursor reloads, so new rows
     * arriving above it do not shift the view.
     */
    @Override
    protected final void onContentChanged() {
        int entryId = -1;
        int pos = 0;
        if (listView != null) {
            // Save first row id
            pos = listView.getFirstVisiblePosition();
            // The header occupies list position 0, so subtracting it gives the cursor position.
            // pos is -1 when the header itself is on top, and nothing is recorded then.
            if (hasHeader) {
                pos--;
            }
            if (pos >= 0)  {
                final View firstChild = listView.getChildAt(0);
                if (firstChild != null) {
                    final EntryViewHolder holder = (EntryViewHolder) firstChild.getTag();
                    if (holder != null) {
                        entryId = holder.entryId;
                    }
                }
            }
        }
        // With autoRequery on, the superclass reloads the cursor here, so the id must be captured
        // before this call.
        super.onContentChanged();
        if (entryId != -1 && listView != null) {
            // Scroll to recorded row
            boolean found = false;
            final Cursor cursor = getCursor();
            if (cursor != null && ! cursor.isClosed() && cursor.moveToFirst())  {
                int idx = idColumn;
                int newPos = 0;
                // Linear scan: newPos ends as the cursor row of the recorded entry, or as the row
                // count when the entry is gone.
                do {
                    if (cursor.getInt(idx) == entryId) {
                        found = true;
                        break;
                    }
                    newPos++;
                } while (cursor.moveToNext());

                if (found && newPos != pos) {
                    // Shifts the first visible list position by how far the entry moved. E.g. with
                    // a header and first visible position 5, pos is 4; if the entry is now at row
                    // 7, newPos = 7 - 4 + 5 = 8.
                    newPos = newPos - pos + listView.getFirstVisiblePosition();
                    View firstChild = listView.getChildAt(0);
                    int top = firstChild != null ?firstChild.getTop() : 0;
                    // Reusing the old first child's top offset keeps a partly scrolled row at the
                    // same pixel position.
                    listView.setSelectionFromTop(newPos, top);
                }

            }
        }
    }
}
