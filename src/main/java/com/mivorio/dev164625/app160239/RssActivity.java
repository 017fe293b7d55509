package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;

/**
 * The news section: the stored entries of the configured feed, newest first, fetched through
 * RssService on first start and on refresh.
 */
public final class RssActivity extends Activity implements AdapterView.OnItemClickListener {
    PullToRefreshListView refreshListView;
    private Cursor cursor;
    private String feedUrl;
    private boolean showThumbnails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_list);
        ActivityHelper.setupActionBar(this, ActivityHelper.getActivityIndex(this), new Intent(this, RssActivity.class));
        ((ActionBar) findViewById(R.id.actionbar)).f().findItem(R.id.refresh)
                .setOnMenuItemClickListener(new MenuRefreshListener(this));
        feedUrl = getString(R.string.rss_feed_url);
        showThumbnails = getResources().getBoolean(R.bool.rss_show_thumbnails);
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        refreshListView.callback = new ReloadAction(this);
        cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, null, new String[] {feedUrl}, null);
        final ListView list = refreshListView.listView;
        list.setAdapter(showThumbnails ? new RssEntryAdapter(this, cursor, list, false, (byte) 0)
                : new RssEntryAdapter(this, cursor, list, false));
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(new ItemLongClickListener(this));
        reload(false);
    }

    /**
     * Fetches the feed; unless forced, only when none of its entries is stored yet.
     */
    final void reload(boolean force) {
        if (force || cursor.getCount() == 0) {
            RssService.start(this, feedUrl, showThumbnails, false, new RefreshDoneReceiver(refreshListView));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(ItemAction.valueOf(getString(R.string.rss_item_action)), position);
    }

    final void showItemOptions(final int position) {
        new AlertDialog.Builder(this).setItems(R.array.item_actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                open(ItemAction.values()[which], position);
            }
        }).show();
    }

    private void open(ItemAction action, int position) {
        cursor.moveToPosition(position);
        final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        if (action == ItemAction.OPEN_LINK_IN_BROWSER) {
            UrlOpener.openUrl(this, link);
            return;
        }
        final Intent intent = new Intent(this, RSSContentActivity.class).putExtra(RSSContentActivity.EXTRA_LINK, link);
        if (action == ItemAction.SHOW_RSS_CONTENT) {
            final String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            intent.putExtra(RSSContentActivity.EXTRA_CONTENT, content.length() > 0 ? content
                    : cursor.getString(cursor.getColumnIndexOrThrow("description")));
        }
        startActivity(intent);
    }
}
