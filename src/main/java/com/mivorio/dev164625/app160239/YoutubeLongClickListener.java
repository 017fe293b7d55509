/*
 * Opens the activity's item menu for a long-pressed row, and returns true to consume the press so
 * no click follows.
 */
package com.mivorio.dev164625.app160239;

import android.view.View;
import android.widget.AdapterView;

final class YoutubeLongClickListener implements AdapterView.OnItemLongClickListener 
{
	final Youtube17342 activity;

	YoutubeLongClickListener(Youtube17342 activity) 
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		activity.showItemMenu(position);
		return true;
	}
}
