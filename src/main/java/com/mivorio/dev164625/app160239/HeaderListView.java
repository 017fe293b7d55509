/*
 * A ListView that hands empty-view changes to its PullToRefreshListView owner, which can apply
 * them through setEmptyViewInternal, the only route here to ListView's own setEmptyView.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class HeaderListView extends ListView implements EmptyViewSetter {
    final PullToRefreshListView owner;
    
    public HeaderListView(PullToRefreshListView base, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = base;
    }

    @Override
    public final void setEmptyView(View view) {
        owner.applyEmptyView(view);
    }

    @Override
    public final void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }

    /**
     * Overriding widens the platform's protected getContextMenuInfo to public, so code outside the
     * view can read it.
     */
    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
