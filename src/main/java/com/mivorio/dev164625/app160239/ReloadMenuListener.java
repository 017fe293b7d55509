/*
 * Menu item handler that reloads the activity's web view and returns true, so the click counts as
 * handled.
 */
package com.mivorio.dev164625.app160239;

import android.view.MenuItem;

final class ReloadMenuListener implements MenuItem.OnMenuItemClickListener 
{
	final Website72977 activity;

	ReloadMenuListener(Website72977 activity) 
	{
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem item) 
	{
		activity.webView.reload();
		return true;
	}
}
