/*
 * Calls refreshTweets while the refresh list view reports it is refreshing, otherwise
 * finishRefresh; refreshListView must not be null here.
 */
package com.mivorio.dev164625.app160239;

final class TwitterRefreshAction implements ActionCallback {

	@Override
	public final void execute() {
		if (this.activity.refreshListView.isRefreshing())
			this.activity.refreshTweets();
		else
			this.activity.finishRefresh();
	}

	TwitterRefreshAction(TwitterActivity twitter) {
		this.activity = twitter;
	}

	final TwitterActivity activity;
}
