package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video section: the configured video feed with its media group thumbnails; a tap plays the
 * video.
 */
public final class Youtube17342 extends Activity implements AdapterView.OnItemClickListener {
    PullToRefreshListView refreshListView;
    /** The thumbnail cache of the entry rows. */
    final ConcurrentHashMap<String, SoftReference<Bitmap>> feedCache = RssEntryAdapter.bitmapCache;
    private Cursor cursor;
    private String feedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_list);
        ActivityHelper.setupActionBar(this, ActivityHelper.getActivityIndex(this), new Intent(this, RssActivity.class));
        ((ActionBar) findViewById(R.id.actionbar)).f().findItem(R.id.refresh)
                .setOnMenuItemClickListener(new YoutubeMenuListener(this));
        feedUrl = getString(R.string.youtube_feed_url);
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        refreshListView.callback = new YoutubeRefreshListener(this);
        cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, null, new String[] {feedUrl}, null);
        final ListView list = refreshListView.listView;
        list.setAdapter(new RssEntryAdapter(this, cursor, list, false, (byte) 0));
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(new YoutubeLongClickListener(this));
        loadFeed(false);
    }

    /**
     * Fetches the feed; unless forced, only when none of its videos is stored yet.
     */
    final void loadFeed(boolean force) {
        if (force || cursor.getCount() == 0) {
            RssService.start(this, feedUrl, true, true, new RefreshDoneReceiver(refreshListView));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        play(position);
    }

    final void showItemMenu(final int position) {
        new AlertDialog.Builder(this).setItems(R.array.video_actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    play(position);
                } else {
                    cursor.moveToPosition(position);
                    UrlOpener.openUrl(Youtube17342.this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
                }
            }
        }).show();
    }

    /**
     * Views the video's media link, or its link when it has none.
     */
    private void play(int position) {
        cursor.moveToPosition(position);
        final String mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mediaLink.length() > 0 ? mediaLink
                : cursor.getString(cursor.getColumnIndexOrThrow("link")))));
    }
}
