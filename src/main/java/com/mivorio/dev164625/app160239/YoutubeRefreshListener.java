/*
 * Refresh action that calls the activity's loadFeed with true.
 */
package com.mivorio.dev164625.app160239;

final class YoutubeRefreshListener implements ActionCallback 
{
	final Youtube17342 activity;

	YoutubeRefreshListener(Youtube17342 activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void execute()
	{
		activity.loadFeed(true);
	}
}
