package com.mivorio.dev164625.app160239;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Told by RssService that a fetch is done; ends the list's refreshing state on the UI thread.
 */
final class RefreshDoneReceiver extends ResultReceiver {
    final PullToRefreshListView list;

    RefreshDoneReceiver(PullToRefreshListView list) {
        // The Handler binds to the looper of the constructing thread. Build this on the UI thread
        // so that onReceiveResult runs there.
        super(new Handler());
        this.list = list;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Any result code ends the refreshing state; RssService sends 0 after both success and
        // failure.
        list.onRefreshComplete();
    }
}
