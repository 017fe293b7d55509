/*
 * Handles a long press on a list row by asking RssActivity to show options for that position, and
 * returns true so the press counts as consumed.
 */
package com.mivorio.dev164625.app160239;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view,
										 int position, long id) {
		activity.showItemOptions(position);
		return true;
	}

	ItemLongClickListener(RssActivity rssactivity) {
		this.activity = rssactivity;
	}

	final RssActivity activity;
}
