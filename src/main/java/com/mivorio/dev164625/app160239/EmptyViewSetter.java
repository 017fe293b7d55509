package com.mivorio.dev164625.app160239;

import android.view.View;

/**
 * Sets a list's empty view directly, past any routing of setEmptyView.
 */
interface EmptyViewSetter {
    /**
     * PullToRefreshListView.applyEmptyView calls this on its HeaderListView.
     */
    void setEmptyViewInternal(View view);
}
