/*
 * Runs the Twitter timeline against the local stub server and checks rows, coloured spans,
 * duplicate handling and the rate-limit notice. Each test starts its own server with its own
 * limits and stops it in a finally block. start waits for three rows and no running refresh, and
 * menuRefresh waits only for the refresh to end.
 */
package com.mivorio.dev164625.app160239;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {
    private TwitterActivity activity;
    private ListView list;

    private void start() throws Exception {
        activity = Robolectric.buildActivity(TwitterActivity.class).setup().visible().get();
        list = activity.refreshListView.listView;
        Host.waitFor(() -> list.getCount() == 3 && !activity.refreshListView.isRefreshing());
    }

    /**
     * The action bar's f() returns its menu, and triggering R.id.refresh there acts like the
     * Refresh menu item.
     */
    private void menuRefresh() throws Exception {
        ((ActionBar) activity.findViewById(R.id.actionbar)).f().performIdentifierAction(R.id.refresh, 0);
        Host.waitFor(() -> !activity.refreshListView.isRefreshing());
    }

    @Test
    public void theTimelineShowsEachTweetOnceWithColouredEntitiesAndProfileImages() throws Exception {
        final HttpServer server = Host.serve(100, 3600);
        try {
            start();
            // The first row's profile image loads separately, so the test waits for it before
            // reading the texts.
            final ViewGroup row = (ViewGroup) list.getChildAt(0);
            Host.waitFor(() -> ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable() != null);
            assertEquals("Sample User", ((TextView) row.findViewById(R.id.twitter_name)).getText().toString());
            assertEquals("@sampleuser", ((TextView) row.findViewById(R.id.twitter_screenname)).getText().toString());
            final Spanned text = (Spanned) ((TextView) row.findViewById(R.id.twitter_description)).getText();
            assertEquals("Bridge open again, thanks @cityworks #harbour http://t.co/a1", text.toString());
            // Three colour spans are expected: one each for the mention, the hashtag and the link.
            assertEquals(3, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
            // The first span returned starts at 26, which is the @ of @cityworks after "Bridge
            // open again, thanks ".
            assertEquals(26, text.getSpanStart(text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]));

            menuRefresh();
            assertEquals(3, list.getCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRefreshBeforeTheFirstLoadReturnsStillShowsEachTweetOnce() throws Exception {
        final HttpServer server = Host.serve(100, 3600);
        final List<Runnable> held = new ArrayList<Runnable>();
        // The AsyncTask executor only collects the tasks, so the startup load and the refresh are
        // both pending before either runs. That gives two held tasks.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            activity = Robolectric.buildActivity(TwitterActivity.class).setup().visible().get();
            ((ActionBar) activity.findViewById(R.id.actionbar)).f().performIdentifierAction(R.id.refresh, 0);
            assertEquals(2, held.size());
            // Running both loads in order must still give three rows, so a refresh made before the
            // first load returns adds no duplicates.
            for (Runnable load : held) {
                load.run();
            }
            Host.waitFor(() -> !activity.refreshListView.isRefreshing());
            assertEquals(3, activity.refreshListView.listView.getCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRateLimitHoldsRefreshesUntilItsTime() throws Exception {
        // A limit of 1 in a 5-second window means the first menu refresh already meets the limit.
        final HttpServer server = Host.serve(1, 5);
        try {
            start();
            final TextView notice = (TextView) activity.findViewById(R.id.rate_limit);
            menuRefresh();
            // The notice appears and ends with the last-updated text, which must not be empty.
            assertEquals(View.VISIBLE, notice.getVisibility());
            assertTrue(activity.getLastUpdated().length() > 0);
            assertTrue(notice.getText().toString().endsWith(activity.getLastUpdated()));

            // A second refresh inside the window is held back with a toast instead of a fetch.
            menuRefresh();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Loading waits until"));

            // Sleeping 5.5 s in real time passes the 5-second window. The next refresh then hides
            // the notice, clears last-updated and lists three rows again.
            Thread.sleep(5500);
            menuRefresh();
            assertEquals(View.GONE, notice.getVisibility());
            assertEquals("", activity.getLastUpdated());
            assertEquals(3, list.getCount());
        } finally {
            server.stop(0);
        }
    }
}
