/*
 * Shows the browser's progress bar when a page starts loading and hides it when the page finishes.
 * In both hooks the default WebViewClient handling runs first.
 */
package com.i360r.client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebBrowserViewClient extends WebViewClient {

	final WebBrowserActivity activity;

	WebBrowserViewClient(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

}
