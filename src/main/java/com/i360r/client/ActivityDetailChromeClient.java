/*
 * Forwards each page title the web view reports to the activity's initTitle, so the header follows
 * the loaded page.
 */
package com.i360r.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActivityDetailChromeClient extends WebChromeClient {

	final ActivityDetailActivity activity;

	ActivityDetailChromeClient(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.initTitle(title);
	}

}
