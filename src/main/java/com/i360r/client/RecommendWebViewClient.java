/*
 * Drives the recommend screen's progress bar from web view page events. The bar becomes visible
 * when a page starts loading and is removed from the layout when loading finishes. Both overrides
 * call the superclass first, keeping the default WebViewClient behaviour.
 */
package com.i360r.client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RecommendWebViewClient extends WebViewClient {
    final RecommendActivity activity;

    RecommendWebViewClient(RecommendActivity recommendactivity) {
        activity = recommendactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
