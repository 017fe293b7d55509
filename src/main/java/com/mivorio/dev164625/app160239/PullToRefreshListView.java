/*
 * Wraps a HeaderListView in the pull-to-refresh layout and tells it when a pull may start.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a HeaderListView.
 */
public final class PullToRefreshListView extends PullToRefreshBase {
    final HeaderListView listView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new HeaderListView(this, context, null);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    boolean isReadyForPull() {
        final View first = listView.getChildAt(0);
        // Ready when the list shows its first item with its top edge inside the view; a list with
        // no children counts as ready.
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    final void applyEmptyView(View view) {
        listView.setEmptyViewInternal(view);
    }
}
