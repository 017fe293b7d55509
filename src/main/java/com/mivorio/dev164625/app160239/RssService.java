/*
 * Each onStartCommand runs one fetch on its own new thread, so overlapping starts fetch in
 * parallel. Whether the fetch completes or throws, the done signal and stopSelf(startId) are
 * posted to the handler afterwards. A failed fetch therefore still ends the caller's refresh
 * state.
 */
package com.mivorio.dev164625.app160239;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a feed into the RSSFeed provider on a worker thread: finds or adds the channel row,
 * parses the feed into its entries, sets last_update and then tells the receiver, on the UI thread,
 * that it is done.
 * Errors are shown as toasts through ToastRunnable.
 */
public final class RssService extends Service {
    static final String EXTRA_URL = "url";
    static final String EXTRA_THUMBNAILS = "thumbnails";
    static final String EXTRA_GROUPED = "grouped";
    static final String EXTRA_RECEIVER = "receiver";

    private Handler handler;

    static void start(Context context, String url, boolean thumbnails, boolean grouped, ResultReceiver receiver) {
        context.startService(new Intent(context, RssService.class).putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_THUMBNAILS, thumbnails).putExtra(EXTRA_GROUPED, grouped)
                .putExtra(EXTRA_RECEIVER, receiver));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so runnables posted from the worker
        // threads run there, as the toast and the receiver callback need.
        handler = new Handler();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    fetch(intent.getStringExtra(EXTRA_URL), intent.getBooleanExtra(EXTRA_THUMBNAILS, false),
                            intent.getBooleanExtra(EXTRA_GROUPED, false));
                } catch (Exception e) {
                    handler.post(new ToastRunnable(RssService.this, e.toString()));
                }
                // Posted after any toast, so the receiver gets the done signal even when the fetch
                // failed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
                        if (receiver != null) {
                            receiver.send(0, null);
                        }
                        // stopSelf(startId) stops the service only if this is the most recent
                        // start, so a fetch started later keeps it alive.
                        stopSelf(startId);
                    }
                });
            }
        }.start();
        // If the process is killed, the service is not restarted and the pending fetch is dropped.
        return START_NOT_STICKY;
    }

    private void fetch(String url, boolean thumbnails, boolean grouped) throws Exception {
        final ContentResolver resolver = getContentResolver();
        long channelId;
        final Cursor cursor = resolver.query(ChannelsContract.CHANNELS_URI, new String[] {"_id"}, "link=?",
                new String[] {url}, null);
        if (cursor.moveToFirst()) {
            channelId = cursor.getLong(0);
        } else {
            final ContentValues channel = new ContentValues();
            channel.put("link", url);
            // The provider's channels insert always returns an appended-id URI (only entry
            // duplicates give null), so parseId reads the new row id.
            channelId = ContentUris.parseId(resolver.insert(ChannelsContract.CHANNELS_URI, channel));
        }
        cursor.close();
        // Closed in finally, so the connection is released even when parsing throws.
        final InputStream in = new URL(url).openStream();
        try {
            new FeedParser(thumbnails, grouped).parse(in, new ItemBuilder(resolver, channelId));
        } finally {
            in.close();
        }
        final ContentValues update = new ContentValues();
        update.put("last_update", DateUtils.now());
        resolver.update(ChannelsContract.CHANNELS_URI, update, "_id=?", new String[] {String.valueOf(channelId)});
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
