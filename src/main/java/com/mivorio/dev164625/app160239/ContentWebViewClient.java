package com.mivorio.dev164625.app160239;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes page-load events to the owning activity and decides which links leave the WebView for
 * other apps.
 */
final class ContentWebViewClient extends WebViewClient {
    final RSSContentActivity activity;

    ContentWebViewClient(RSSContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.onPageLoadStarted();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.onPageLoadFinished();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Every branch ends by returning true, so the WebView never loads a URL on its own; any
        // load happens through the explicit loadUrl calls.
        if (url.startsWith("tel:")) {
            // handle dial
            try {
                Intent dial = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                this.activity.startActivity(dial);
            } catch (Exception e) {
                // if it fails, load the url in the view
                view.loadUrl(url);
            }
        } else if (url.startsWith("mailto:") || url.startsWith("geo:")
                || url.startsWith("market://")) {
            // hand mail, map and market links to other apps
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                // if it fails, load the url in the view
                view.loadUrl(url);
            }
        } else {
            WebView.HitTestResult hit = view.getHitTestResult();
            // An unknown hit-test type means no element was tapped, so a redirect or script
            // navigation stays in the view and only user taps go out.
            boolean shouldLoadFurther = hit != null && hit.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
            if (shouldLoadFurther) {
                try{
                    // asset URLs stay inside the view
                    if (!URLUtil.isAssetUrl(url)){
                        try {
                            // Non-asset tapped links go to an external opener; if no activity can
                            // handle them, they fall back to loading in place.
                            UrlOpener.openUrl(
                                    view.getContext(), url);
                        } catch (ActivityNotFoundException e) {
                            view.loadUrl(url);
                        }
                    }else{
                        view.loadUrl(url);
                    }
                }catch(Exception e){
                    view.loadUrl(url);
                }
            }else{
                view.loadUrl(url);
            }
        }

        return true;
    }
}
