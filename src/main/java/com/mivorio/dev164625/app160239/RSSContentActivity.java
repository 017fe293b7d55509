/*
 * Picks one of two WebView loads from the launching Intent: HTML content is rendered directly, and
 * without content the link page itself is fetched. onPageLoadStarted and onPageLoadFinished toggle
 * the progress view, and they are package-private, so the ContentWebViewClient built here with
 * this activity can reach them.
 */
package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows an entry's content, or the page at its link when no content is given.
 */
public final class RSSContentActivity extends Activity {
    static final String EXTRA_LINK = "link";
    static final String EXTRA_CONTENT = "content";

    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);
        progress = findViewById(R.id.progress);
        final WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new ContentWebViewClient(this));
        final String link = getIntent().getStringExtra(EXTRA_LINK);
        final String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (content != null) {
            // With the link as base URL, relative image and anchor addresses in the content
            // resolve against the entry's own page.
            webView.loadDataWithBaseURL(link, content, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(link);
        }
    }

    final void onPageLoadStarted() {
        progress.setVisibility(View.VISIBLE);
    }

    final void onPageLoadFinished() {
        // GONE rather than INVISIBLE, so the indicator takes no space once the page is shown.
        progress.setVisibility(View.GONE);
    }
}
