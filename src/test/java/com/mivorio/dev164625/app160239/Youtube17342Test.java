/*
 * Runs the video list against the local stub server and checks rows, tap and long-press actions,
 * and the cache being emptied on refresh. The server is stopped in a finally block so a failing
 * assertion does not leave the port bound.
 */
package com.mivorio.dev164625.app160239;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;
import com.sun.net.httpserver.HttpServer;

import java.lang.ref.SoftReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Youtube17342Test {
    @Test
    public void videosAreListedAndATapPlaysTheFormatFiveLink() throws Exception {
        final HttpServer server = Host.serve(100, 3600);
        try {
            final Youtube17342 activity = Robolectric.buildActivity(Youtube17342.class).setup().visible().get();
            final ListView list = activity.refreshListView.listView;
            // Two videos are expected, and the test waits until the refresh has finished.
            Host.waitFor(() -> list.getCount() == 2 && !activity.refreshListView.isRefreshing());
            final Cursor first = (Cursor) list.getItemAtPosition(0);
            assertEquals("Building a bird house", first.getString(first.getColumnIndexOrThrow("title")));
            assertEquals("http://localhost:18089/video_green.png", first.getString(first.getColumnIndexOrThrow("thumb")));

            // Row 0 opens its .swf link, while row 1 has none and opens its page link instead. The
            // id argument is 0 for both clicks, so the position decides.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent played = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, played.getAction());
            assertEquals("http://localhost:18089/birdhouse.swf", played.getDataString());
            list.performItemClick(list.getChildAt(1), 1, 0);
            assertEquals("http://localhost:18089/page.html?video=fence", shadowOf(activity).getNextStartedActivity().getDataString());

            // Item 1 of the long-press dialog opens the same page link as the tap.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            assertEquals("http://localhost:18089/page.html?video=fence", shadowOf(activity).getNextStartedActivity().getDataString());

            // A cache entry with an empty reference lets the test show that a refresh empties the
            // cache.
            activity.feedCache.put("content://x/1", new SoftReference<>(null));
            ((ActionBar) activity.findViewById(R.id.actionbar)).f().performIdentifierAction(R.id.refresh, 0);
            assertTrue(activity.feedCache.isEmpty());
            // The refresh must start a service, and once it finishes the list must still hold two
            // rows.
            assertTrue(shadowOf(activity).peekNextStartedService() != null);
            Host.waitFor(() -> !activity.refreshListView.isRefreshing());
            assertEquals(2, list.getCount());
        } finally {
            server.stop(0);
        }
    }
}
