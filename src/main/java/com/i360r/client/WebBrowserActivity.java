/*
 * Shows one URL in a WebView, taking the URL and an optional title from its starting intent. Two
 * static starters build that intent. The Context one also clears AppConfig.useLocalUrl and adds
 * FLAG_ACTIVITY_NEW_TASK; the Activity one does neither. onCreate reads the extras, sets the title
 * with the app name as fallback, enables JavaScript, and attaches chrome, view and download
 * handlers before loading the page.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.i360r.client.manager.AppConfig;

public class WebBrowserActivity extends BaseActivity {
    private String startUrl;
    private WebView webView;
    ProgressBar progressBar;

    public static void startWithContext(final Context context, final String url, final String initTitle) {
        AppConfig.useLocalUrl = false;
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("INTENT_START_URL", url);
        intent.putExtra("INTENT_INIT_TITLE_STRING", initTitle);
        // Android requires a new-task flag when starting an activity from a Context that is not an
        // Activity, such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithActivity(final Activity activity, final String url, final String initTitle) {
        final Intent intent = new Intent(activity, WebBrowserActivity.class);
        intent.putExtra("INTENT_START_URL", url);
        if (null != initTitle) {
            intent.putExtra("INTENT_INIT_TITLE_STRING", initTitle);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webbrowser);
        startUrl = getIntent().getStringExtra("INTENT_START_URL");

        if (null != startUrl) {
            logd("load URL:" + startUrl);
        }

        String titleText = getIntent().getStringExtra("INTENT_INIT_TITLE_STRING");
        // Only a missing extra falls back to app_name; an empty but non-null title is used as it
        // is.
        initTitle((null == titleText) ? getResources().getString(R.string.app_name) : titleText);
        initBackButton();
        progressBar = (ProgressBar) findViewById(R.id.webbrowser_progressbar);
        webView = (WebView) findViewById(R.id.webbrowser_webview);
        webView.requestFocus();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Multiple windows stay off, so links and scripts that open a new window load in this
        // WebView: WebBrowserChromeClient creates no windows.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebChromeClient(new WebBrowserChromeClient(this));
        webView.setWebViewClient(new WebBrowserViewClient(this));
        webView.setDownloadListener(new WebBrowserDownloadListener(this));
        // The page loads only after the clients are attached, so the first page's progress and
        // navigation also go through them.
        webView.loadUrl(startUrl);
    }
}
