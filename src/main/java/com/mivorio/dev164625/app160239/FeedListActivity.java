package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;

/**
 * A section that lists the stored entries of one feed, newest first, and fetches the feed through
 * RssService.
 */
abstract class FeedListActivity extends Activity implements AdapterView.OnItemClickListener {
    PullToRefreshListView refreshListView;
    Cursor cursor;
    private String feedUrl;

    /**
     * Shows the section with its action bar, the refresh listeners and the cursor over the feed's
     * entries; returns the list, for the adapter and the long press.
     */
    final ListView setUpList(int feedUrlId, MenuItem.OnMenuItemClickListener menuRefresh, ActionCallback pullRefresh) {
        // The layout must be set before any findViewById below.
        setContentView(R.layout.feed_list);
        ActivityHelper.setupActionBar(this, ActivityHelper.getActivityIndex(this), new Intent(this, RssActivity.class));
        ((ActionBar) findViewById(R.id.actionbar)).f().findItem(R.id.refresh).setOnMenuItemClickListener(menuRefresh);
        // feedUrlId names a string resource holding the feed's URL. That URL both selects the
        // stored entries and is what RssService fetches.
        feedUrl = getString(feedUrlId);
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        refreshListView.callback = pullRefresh;
        // The URL goes only as a selection argument with a null selection, so the list URI's
        // provider must apply it. A null sort order leaves ordering to the provider.
        cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, null, new String[] {feedUrl}, null);
        refreshListView.listView.setOnItemClickListener(this);
        return refreshListView.listView;
    }

    /**
     * Fetches the feed; unless forced, only when none of its entries is stored yet.
     */
    final void fetch(boolean force, boolean thumbnails, boolean grouped) {
        // Must run after setUpList, since cursor is null before. An empty cursor triggers the
        // first fetch.
        if (force || cursor.getCount() == 0) {
            RssService.start(this, feedUrl, thumbnails, grouped, new RefreshDoneReceiver(refreshListView));
        }
    }

    /**
     * Moves the shared cursor, so callers must not rely on its earlier position. A missing column
     * throws.
     */
    final String column(int position, String name) {
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}
