/*
 * Runs the RSS list against the local stub server started before each test and stopped after it.
 * Setup waits until the three feed entries are listed and no refresh is running. The tests then
 * check the stored columns, pull and menu refreshes, a failed fetch, and the tap and long-press
 * actions.
 */
package com.mivorio.dev164625.app160239;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssActivityTest {
    private HttpServer server;
    private RssActivity activity;
    private ListView list;

    @Before
    public void startFeed() throws Exception {
        // A limit of 100 per hour keeps rate limiting out of these tests.
        server = Host.serve(100, 3600);
        activity = Robolectric.buildActivity(RssActivity.class).setup().visible().get();
        list = activity.refreshListView.listView;
        // Waiting for both conditions ensures that the first load has stored its rows and
        // finished.
        Host.waitFor(() -> list.getCount() == 3 && !activity.refreshListView.isRefreshing());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Reads a named column of the cursor at a list position. getColumnIndexOrThrow throws
     * IllegalArgumentException for an unknown name.
     */
    private String column(int position, String name) {
        final Cursor cursor = (Cursor) list.getItemAtPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @Test
    public void firstStartListsTheFeedNewestFirstWithThumbnails() throws Exception {
        // Newest first means the bridge story leads, even though the entries are listed in a
        // different order elsewhere.
        assertEquals("Harbour bridge reopens", column(0, "title"));
        assertEquals("Library extends its opening hours", column(1, "title"));
        assertEquals("Market square gets new trees", column(2, "title"));
        assertEquals("The bridge is open to traffic again after two weeks of repairs.", column(0, "summary"));
        assertEquals("2026-12-11 15:05:00", column(1, "pubdate"));
        // Opening an entry's URI by its row id returns the stored thumbnail image, which is 120
        // pixels wide here.
        assertEquals(120, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(
                ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, list.getItemIdAtPosition(0)))).getWidth());
        // An entry without a thumbnail stores an empty string, not null.
        assertEquals("", column(2, "thumb"));
    }

    @Test
    public void pullAndMenuRefreshFetchAgainWithoutStoringEntriesTwice() throws Exception {
        final long now = SystemClock.uptimeMillis();
        // Down at y 10, then moves to 60 and 500, then up: a pull far enough down to start a
        // refresh.
        activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(activity.refreshListView.isRefreshing());
        // peek leaves the started service queued so the next Host.waitFor runs it.
        assertTrue(shadowOf(activity).peekNextStartedService() != null);
        Host.waitFor(() -> !activity.refreshListView.isRefreshing());

        ((ActionBar) activity.findViewById(R.id.actionbar)).f().performIdentifierAction(R.id.refresh, 0);
        assertTrue(activity.refreshListView.isRefreshing());
        Host.waitFor(() -> !activity.refreshListView.isRefreshing());
        // Two more fetches of the same feed must still leave three rows, so entries are not stored
        // twice.
        assertEquals(3, list.getCount());
    }

    @Test
    public void aFailingFetchShowsAToastAndKeepsTheList() throws Exception {
        // With the server stopped, the forced reload fails to connect, and the existing rows must
        // stay.
        server.stop(0);
        activity.reload(true);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connect"));
        assertEquals(3, list.getCount());
    }

    @Test
    public void aTapShowsTheContentAndALongPressOffersTheThreeActions() {
        // A tap opens the content screen with the entry's HTML. That screen loads the HTML with
        // the entry's link as base URL.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSContentActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("<h2>Longer hours</h2><p>From Monday the library stays open until nine.</p>",
                shown.getStringExtra(RSSContentActivity.EXTRA_CONTENT));
        final RSSContentActivity content = Robolectric.buildActivity(RSSContentActivity.class, shown).setup().get();
        assertEquals("http://localhost:18089/page.html?story=library",
                shadowOf((WebView) content.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().baseUrl);

        // The long press must be consumed and show a dialog with three actions. Item 1 opens the
        // link in the content screen with no HTML extra.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, options.getListView().getCount());
        shadowOf(options).clickOnItem(1);
        shown = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:18089/page.html?story=bridge", shown.getStringExtra(RSSContentActivity.EXTRA_LINK));
        assertNull(shown.getStringExtra(RSSContentActivity.EXTRA_CONTENT));

        // Item 2 of the same dialog sends the link to an ACTION_VIEW intent, and none of the
        // actions may start a refresh.
        activity.showItemOptions(0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("http://localhost:18089/page.html?story=bridge", shown.getDataString());
        assertFalse(activity.refreshListView.isRefreshing());
    }
}
