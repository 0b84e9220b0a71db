/*
 * Download handler for web views: it passes the download URL to whatever app can view it.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of a web page (browser, activity detail, recommend) to the system, which opens it in a browser.
 */
final class WebBrowserDownloadListener implements DownloadListener {

    final Activity activity;

    WebBrowserDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the URL is used; the agent, type and length are ignored. If no app can view the
        // URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
