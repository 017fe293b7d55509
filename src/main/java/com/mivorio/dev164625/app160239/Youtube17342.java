/*
 * Reuses the FeedListActivity list setup with the video feed address and its own menu, refresh and
 * long-press listeners, always with the thumbnail adapter. A tap and the first dialog choice play
 * the video; the other choice opens the entry's page in another app.
 */
package com.mivorio.dev164625.app160239;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video section: the configured video feed with its media group thumbnails; a tap plays the
 * video.
 */
public final class Youtube17342 extends FeedListActivity {
    /** The thumbnail cache of the entry rows. */
    final ConcurrentHashMap<String, SoftReference<Bitmap>> feedCache = RssEntryAdapter.bitmapCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = setUpList(R.string.youtube_feed_url, new YoutubeMenuListener(this),
                new YoutubeRefreshListener(this));
        list.setAdapter(new RssEntryAdapter(this, cursor, list, false, (byte) 0));
        list.setOnItemLongClickListener(new YoutubeLongClickListener(this));
        loadFeed(false);
    }

    final void loadFeed(boolean force) {
        // Thumbnails and grouped are both set, so media group fields such as media_link are
        // parsed, as the tests show.
        fetch(force, true, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        play(position);
    }

    final void showItemMenu(final int position) {
        new AlertDialog.Builder(this).setItems(R.array.video_actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any index other than 0 opens the page link, so video_actions must list the play
                // label first.
                if (which == 0) {
                    play(position);
                } else {
                    UrlOpener.openUrl(Youtube17342.this, column(position, "link"));
                }
            }
        }).show();
    }

    /**
     * Views the video's media link, or its link when it has none.
     */
    private void play(int position) {
        final String mediaLink = column(position, "media_link");
        // An entry with no format-5 media content has an empty media_link, as the tests show, and
        // falls back to its page link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mediaLink.length() > 0 ? mediaLink
                : column(position, "link"))));
    }
}
