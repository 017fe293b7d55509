/*
 * Sets up the action bar with a refresh listener and creates the CookieSyncManager before the
 * first load. It then loads the configured website through WebsiteViewClient. The load callbacks
 * show the progress view at once and fade it out over 300 ms; openLinksExternally, webView and
 * loadStateHandler are package-private fields.
 */
package com.mivorio.dev164625.app160239;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.markupartist.android.widget.ActionBar;

/**
 * The website section: the configured address in a WebView, with a progress indicator while a
 * page loads.
 */
public final class Website72977 extends Activity {
    WebView webView;
    boolean openLinksExternally;
    final LoadState loadStateHandler = new LoadState();
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.website);
        ActivityHelper.setupActionBar(this, ActivityHelper.getActivityIndex(this), new Intent(this, RssActivity.class));
        ((ActionBar) findViewById(R.id.actionbar)).f().findItem(R.id.refresh)
                .setOnMenuItemClickListener(new ReloadMenuListener(this));
        // createInstance has to run before CookieSyncManager.getInstance is used, so it comes
        // before the WebView's first load.
        CookieSyncManager.createInstance(this);
        openLinksExternally = getResources().getBoolean(R.bool.website_open_links_externally);
        progress = findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebsiteViewClient(this));
        webView.loadUrl(getString(R.string.website_url));
    }

    final void onPageLoadStarted() {
        // Stops any fade still running from the previous page, so the indicator shows at full
        // opacity again.
        progress.clearAnimation();
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the progress indicator out; it is gone when the fade ends.
     */
    final void onPageLoadFinished() {
        final Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        fade.setAnimationListener(new VisibilityAnimListener(progress));
        progress.startAnimation(fade);
    }

    /**
     * Whether the shown page has finished loading.
     */
    static final class LoadState {
        boolean pageLoaded;

        void setPageLoaded(boolean loaded) {
            pageLoaded = loaded;
        }
    }
}
