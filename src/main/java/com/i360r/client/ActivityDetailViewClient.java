/*
 * Web view client for the activity detail page. Both page-load hooks only delegate to the default
 * WebViewClient, so page start and finish are handled as the platform does by default.
 */
package com.i360r.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ActivityDetailViewClient extends WebViewClient {

	final ActivityDetailActivity activity;

	ActivityDetailViewClient(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

}
