/*
 * Menu action that clears the activity's feed cache when it exists, then calls loadFeed with its
 * flag set to true.
 */
package com.mivorio.dev164625.app160239;

import android.view.MenuItem;

final class YoutubeMenuListener implements MenuItem.OnMenuItemClickListener 
{
	final Youtube17342 activity;

	YoutubeMenuListener(Youtube17342 activity) 
	{
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem item)
	{
		if (activity.feedCache != null) 
		{
			activity.feedCache.clear();
		}
		activity.loadFeed(true);
		return true;
	}
}
