/*
 * On a menu click, puts the activity's refresh list view, if present, into its refreshing state,
 * then calls reload(true); returning true marks the click handled.
 */
package com.mivorio.dev164625.app160239;

import android.view.MenuItem;

final class MenuRefreshListener implements MenuItem.OnMenuItemClickListener {

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		if (this.activity.refreshListView != null) {
			this.activity.refreshListView.prepareForRefresh();
		}
		this.activity.reload(true);
		return true;
	}

	MenuRefreshListener(RssActivity rssactivity) {
		this.activity = rssactivity;
	}

	final RssActivity activity;
}
