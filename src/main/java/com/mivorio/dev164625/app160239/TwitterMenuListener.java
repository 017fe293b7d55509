/*
 * On a menu click, switches the activity's refresh list view, if present, into its refreshing
 * state, then calls refreshTweets; returning true marks the click handled.
 */
package com.mivorio.dev164625.app160239;

import android.view.MenuItem;

final class TwitterMenuListener implements MenuItem.OnMenuItemClickListener {

	@Override
	public final boolean onMenuItemClick(MenuItem menuitem) {
		if (activity.refreshListView != null) {
			activity.refreshListView.prepareForRefresh();
		}
		activity.refreshTweets();
		return true;
	}

	TwitterMenuListener(TwitterActivity twitter) {
		this.activity = twitter;
	}

	final TwitterActivity activity;
}
