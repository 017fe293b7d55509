/*
 * Creates and versions the rssfeed.db SQLite schema of channels and entries. Every construction
 * also trims large channels, deleting the files their removed rows point to. Opening the writable
 * database inside the constructor runs onCreate or onUpgrade before the trim. An upgrade from any
 * version but 1 drops both tables and empties the external cache directory.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class RssFeedDatabaseHelper extends SQLiteOpenHelper {

    RssFeedDatabaseHelper(Context context) {
        // onUpgrade expects version 2 as the target; trimEntries then does disk I/O on the
        // constructing thread.
        super(context, "rssfeed.db", null, 2);
        trimEntries();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Channel title and link are UNIQUE, so inserting a duplicate of either fails; entries
        // refer to channels only through channel_id, with no foreign key.
        db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
        db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        assert newVersion == 2;
        // From version 1, only the media_link column is added; swallowing the SQLException lets
        // the upgrade continue when that column already exists.
        if (oldVersion == 1 && newVersion == 2) {
            try {
                db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            } catch (SQLException e) {

            }
        } else {
            // Any other version pair loses all stored channels and entries, and the cached files
            // are removed with them.
            db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
            db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
            clearCache();
            onCreate(db);
        }
    }

    /**
     * Deletes only the files directly inside the cache directory; File.delete fails on non-empty
     * subdirectories, so they stay.
     */
    private static void clearCache() {
        final File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev164625.app160239/cache");
        if (cacheDir.isDirectory()) {
            final String[] files = cacheDir.list();
            // list() returns null if the directory cannot be read; nothing is deleted then.
            for (int i = 0; files != null && i < files.length; i++) {
                final File file = new File(cacheDir, files[i]);
                file.delete();
            }
        }
    }

    /**
     * Trims every channel with more than 200 entries down to its 100 newest ones,
     * deleting the files of the removed entries.
     */
    private void trimEntries() {
        Cursor channels = null;
        Cursor oldEntries = null;
        final SQLiteDatabase db = getWritableDatabase();
        // A channel is trimmed only above 200 entries and then cut to 100; e.g. 250 entries lose
        // their 150 oldest, while exactly 200 stay untouched.
        final long keptEntries = 100L;
        final long maxEntries = 2 * keptEntries;
        long count = 0;

        // Trim entries by channel
        channels = db.rawQuery("SELECT * FROM rssfeed_channel", null);
        if (channels != null) {
            if (channels.moveToFirst()) {
                do {
                    // Column 0 of SELECT * is _id in the channel schema.
                    final long channelId = channels.getLong(0);
                    SQLiteStatement stmt = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
                    count = stmt.simpleQueryForLong();
                    stmt.close();
                    if (count > maxEntries) {
                        if (oldEntries != null) {
                            oldEntries.close();
                        }
                        // LIMIT -1 means no limit in SQLite, so OFFSET 100 selects every row after
                        // the newest 100, ordered by pubdate compared as text.
                        oldEntries = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET " + keptEntries + ")", null);
                        if (oldEntries.moveToFirst()) {
                            do {
                                int colIndex = oldEntries.getColumnIndex("_data");
                                if (colIndex != -1) {
                                    String filename = oldEntries.getString(colIndex);
                                    File unusedFile = new File(filename);
                                    if (unusedFile.exists()) {
                                        unusedFile.delete();
                                    }
                                }
                            } while (oldEntries.moveToNext());
                        }
                        // Repeats the subquery above to delete the rows whose _data files were
                        // just removed.
                        db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET " + keptEntries + ")");
                    }

                } while (channels.moveToNext());
            }
        }

        if (channels != null) {
            channels.close();
        }
        if (oldEntries != null) {
            oldEntries.close();
        }
    }
}
