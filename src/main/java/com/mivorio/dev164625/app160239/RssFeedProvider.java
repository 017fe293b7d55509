/*
 * Maps four content URIs onto two SQLite tables, with channels going to rssfeed_channel and
 * everything else to rssfeed_entry. query rewrites the selection for entries/# and entrieslist.
 * insert skips an entry already stored for the same channel and link, then records a cache file
 * path for each new entry row. insert, update and delete notify observers of the URI they were
 * given, except for a skipped duplicate.
 */
package com.mivorio.dev164625.app160239;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The RSSFeed provider over RssFeedDatabaseHelper: channels, entries, entries/# (whose _data file
 * holds the thumbnail) and entrieslist, a channel's entries newest first, the channel named by
 * its link as the only selection argument.
 */
public final class RssFeedProvider extends ContentProvider {
    private static final String AUTHORITY = "com.mivorio.dev164625.app160239.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int ENTRIES = 2;
    private static final int ENTRY = 3;
    private static final int ENTRIES_LIST = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    private RssFeedDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new RssFeedDatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        // Any URI other than channels, including an unmatched one, goes to rssfeed_entry.
        return MATCHER.match(uri) == CHANNELS ? "rssfeed_channel" : "rssfeed_entry";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = MATCHER.match(uri);
        Uri notifyUri = uri;
        if (match == ENTRY) {
            // The caller's selection and arguments are replaced, not combined, so entries/5
            // queries only _id 5.
            selection = "_id=?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        } else if (match == ENTRIES_LIST) {
            // The caller's selection and sort order are overridden. Ordering by pubdate as text
            // works because dates are stored in the yyyy-MM-dd HH:mm:ss form the tests check.
            selection = "channel_id=(SELECT _id FROM rssfeed_channel WHERE link=?)";
            sortOrder = "pubdate DESC";
            // List cursors watch the entries URI, so inserts made through
            // EntriesContract.ENTRIES_URI, which notify that URI, refresh them.
            notifyUri = EntriesContract.ENTRIES_URI;
        }
        final Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), notifyUri);
        return cursor;
    }

    /**
     * An entry whose link its channel already holds is not stored again; null is returned then.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = helper.getWritableDatabase();
        if (MATCHER.match(uri) == ENTRIES) {
            // The check is per channel, so the same link under another channel is still stored.
            final Cursor existing = db.query("rssfeed_entry", new String[] {"_id"}, "channel_id=? AND link=?",
                    new String[] {values.getAsString("channel_id"), values.getAsString("link")}, null, null, null);
            final boolean known = existing.moveToFirst();
            existing.close();
            if (known) {
                return null;
            }
        }
        final long id = db.insert(table(uri), null, values);
        if (MATCHER.match(uri) == ENTRIES) {
            // Each new entry gets the _data path cache/<id>.jpg, for example cache/42.jpg for row
            // 42; only the path is stored here, and no file is written.
            final File cacheDir = new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/com.mivorio.dev164625.app160239/cache");
            cacheDir.mkdirs();
            final ContentValues data = new ContentValues();
            data.put("_data", new File(cacheDir, id + ".jpg").getPath());
            db.update("rssfeed_entry", data, "_id=?", new String[] {String.valueOf(id)});
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // openFileHelper looks up the _data column through query for this URI, so an entries/# URI
        // names exactly one row and its file; the mode string goes through to
        // ParcelFileDescriptor.
        return openFileHelper(uri, mode);
    }
}
