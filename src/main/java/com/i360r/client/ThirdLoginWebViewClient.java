package com.i360r.client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.i360r.client.manager.ApiManager;

final class ThirdLoginWebViewClient extends WebViewClient
{
	final ThirdLoginActivity activity;

	ThirdLoginWebViewClient(ThirdLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		// The OAuth return page on the app's own server is never loaded: loading stops and its URL
		// goes to loginWithUrl, so no spinner is shown.
		if (url.startsWith(ApiManager.buildUrl("security/oauth.html"))) {
			activity.webView.stopLoading();
			activity.loginWithUrl(url);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
