/*
 * Passes each page title the web view reports to the browser activity's initTitle, so its header
 * matches the loaded page.
 */
package com.i360r.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebBrowserChromeClient extends WebChromeClient {

	final WebBrowserActivity activity;

	WebBrowserChromeClient(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.initTitle(title);
	}

}
