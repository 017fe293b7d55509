/*
 * Builds the shared FeedListActivity list from the RSS feed address and starts an unforced fetch.
 * Taps and the long-press dialog both end in open, which reads the row's columns and either hands
 * the link to another app or starts RSSContentActivity.
 */
package com.mivorio.dev164625.app160239;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The news section: the stored entries of the configured feed, fetched on first start and on
 * refresh. A tap does the configured ItemAction, a long press offers all three.
 */
public final class RssActivity extends FeedListActivity {
    private boolean showThumbnails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; it chooses the adapter variant and is passed to every fetch as its thumbnails
        // flag.
        showThumbnails = getResources().getBoolean(R.bool.rss_show_thumbnails);
        final ListView list = setUpList(R.string.rss_feed_url, new MenuRefreshListener(this), new ReloadAction(this));
        list.setAdapter(showThumbnails ? new RssEntryAdapter(this, cursor, list, false, (byte) 0)
                : new RssEntryAdapter(this, cursor, list, false));
        list.setOnItemLongClickListener(new ItemLongClickListener(this));
        reload(false);
    }

    final void reload(boolean force) {
        fetch(force, showThumbnails, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The rss_item_action string must spell an ItemAction constant exactly, or valueOf throws
        // IllegalArgumentException.
        open(ItemAction.valueOf(getString(R.string.rss_item_action)), position);
    }

    final void showItemOptions(final int position) {
        new AlertDialog.Builder(this).setItems(R.array.item_actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes ItemAction.values(), so the item_actions array must list its
                // labels in the enum's declaration order.
                open(ItemAction.values()[which], position);
            }
        }).show();
    }

    private void open(ItemAction action, int position) {
        final String link = column(position, "link");
        if (action == ItemAction.OPEN_LINK_IN_BROWSER) {
            UrlOpener.openUrl(this, link);
            return;
        }
        // Every in-app action passes the link, and only SHOW_RSS_CONTENT adds content, so the
        // other actions make RSSContentActivity load the link page itself.
        final Intent intent = new Intent(this, RSSContentActivity.class).putExtra(RSSContentActivity.EXTRA_LINK, link);
        if (action == ItemAction.SHOW_RSS_CONTENT) {
            final String content = column(position, "content");
            // Empty content falls back to the description, so an entry with only a summary still
            // shows text.
            intent.putExtra(RSSContentActivity.EXTRA_CONTENT, content.length() > 0 ? content
                    : column(position, "description"));
        }
        startActivity(intent);
    }
}
