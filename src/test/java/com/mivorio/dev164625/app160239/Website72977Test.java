/*
 * Checks the website screen's WebView wiring. The shadow WebView records loads and reloads but
 * renders nothing, so the tests call the WebViewClient callbacks themselves and inspect the
 * recorded URLs and started intents. The fields build a fresh activity, shadow and client for each
 * test method.
 */
package com.mivorio.dev164625.app160239;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Website72977Test {
    private final Website72977 activity = Robolectric.buildActivity(Website72977.class).setup().visible().get();
    private final ShadowWebView web = shadowOf(activity.webView);
    private final WebViewClient client = web.getWebViewClient();

    @Test
    public void theSiteLoadsWithAProgressIndicatorAndReloadsFromTheMenu() {
        // The start URL is on the local stub server.
        assertEquals("http://localhost:18089/page.html", web.getLastLoadedUrl());
        final View progress = activity.findViewById(R.id.progress);
        // Between page start and finish the progress view is visible and pageLoaded is false.
        // After finish, one second of looper time lets the progress view be hidden.
        client.onPageStarted(activity.webView, web.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(activity.loadStateHandler.pageLoaded);
        client.onPageFinished(activity.webView, web.getLastLoadedUrl());
        assertTrue(activity.loadStateHandler.pageLoaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, progress.getVisibility());

        // the bar's Refresh button
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(3)).getChildAt(0).performClick();
        // The Refresh button reloads the WebView once.
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void linksGoToTheAppThatHandlesThem() {
        // A tel: link goes to a dial intent and a mailto: link to an intent carrying that address.
        client.shouldOverrideUrlLoading(activity.webView, "tel:5550100");
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(activity.webView, "mailto:info@localhost");
        assertEquals("mailto:info@localhost", shadowOf(activity).getNextStartedActivity().getDataString());

        // A link on the same host stays in the WebView and starts no activity.
        client.shouldOverrideUrlLoading(activity.webView, "http://localhost:18089/other.html");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("http://localhost:18089/other.html", web.getLastLoadedUrl());

        // With openLinksExternally set, http links go to ACTION_VIEW, but asset file URLs still
        // load in the WebView.
        activity.openLinksExternally = true;
        client.shouldOverrideUrlLoading(activity.webView, "http://localhost:18089/away.html");
        final Intent away = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, away.getAction());
        assertEquals("http://localhost:18089/away.html", away.getDataString());
        client.shouldOverrideUrlLoading(activity.webView, "file:///android_asset/help.html");
        assertEquals("file:///android_asset/help.html", web.getLastLoadedUrl());
    }
}
