package com.mivorio.dev164625.app160239;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebsiteViewClient extends WebViewClient 
{
	final Website72977 activity;
	/**
	 * Set to every URL routed by shouldOverrideUrlLoading, whichever branch handled it.
	 */
	String lastUrl = "";

	WebsiteViewClient(Website72977 activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) 
	{
		if (activity.loadStateHandler != null) 
		{
			activity.loadStateHandler.setPageLoaded(false);
		}      
		
		activity.onPageLoadStarted();
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) 
	{
		activity.onPageLoadFinished();

		// Pushes the session's cookies to persistent storage once a page is done.
		CookieSyncManager.getInstance().sync();

		if (activity.loadStateHandler != null) 
		{
			activity.loadStateHandler.setPageLoaded(true);
		}		
	}

	@Override
	public final void onLoadResource(final WebView view, final String url) 
	{
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
	{
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) 
	{
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		if (url.startsWith("tel:")) 
		{
			try 
			{
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				activity.startActivity(intent);
				lastUrl = url;
			} 
			catch (Exception e) 
			{
				view.loadUrl(url);
				lastUrl = url;
			}
		} 
		else 
		{
			if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) 
			{
				try 
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
					lastUrl = url;
				} 
				catch (Exception e) 
				{
					view.loadUrl(url);
					lastUrl = url;
				}
			} 
			else 
			{
				if (activity.openLinksExternally) // Not opening in WebView
				{
					try 
					{
						boolean isAssetURL = URLUtil.isAssetUrl(url);

						if (!isAssetURL) 
						{
							try 
							{
								UrlOpener.openUrl(view.getContext(), url);
								lastUrl = url;
							} 
							catch (ActivityNotFoundException ex) 
							{
								view.loadUrl(url);
								lastUrl = url;
							}
						} 
						else 
						{
							view.loadUrl(url);
							lastUrl = url;
						}
					} 
					catch (Exception ex) 
					{
						view.loadUrl(url);
						lastUrl = url;
					}
				}
				else 
				{
					view.loadUrl(url);
					lastUrl = url;
				}
			}
		}
		// Always true: the WebView never loads the URL by itself, only through the explicit
		// loadUrl calls above.
		return true;
	}
}
