/*
 * Copies each page title the web view reports into the recommend screen's title view, so the
 * header follows the loaded page.
 */
package com.i360r.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RecommendChromeClient extends WebChromeClient {
    final RecommendActivity activity;

    RecommendChromeClient(RecommendActivity recommendactivity) {
        activity = recommendactivity;
    }

    @Override
    public void onReceivedTitle(WebView webview, String s) {
        activity.titleView.setText(s);
    }
}
