package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.GetRequest;

/**
 * Third-party login in a WebView. It starts at the URL passed in the intent, and navigation goes
 * through ThirdLoginWebViewClient.
 */
public class ThirdLoginActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	private String startUrl;

	/**
	 * Sends a GET to the given URL with no parameters and parses the body as UserLoginResponse.
	 * ThirdLoginCallback handles the result.
	 */
	void loginWithUrl(String url) {
		showLoading(null);
		ApiManager apiManager = ApiManager.getInstance();
		ThirdLoginCallback listener = new ThirdLoginCallback(this);
		GetRequest request = new GetRequest<>(apiManager.context, url, null, UserLoginResponse.class);
		request.setCallback(listener);
		apiManager.executeRequest(request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thirdlogin);
		initTitle("第三方登录");
		initBackButton();
		startUrl = getIntent().getStringExtra("intent_starturl");
		progressBar = (ProgressBar)findViewById(R.id.thirdlogin_progressbar);
		webView = (WebView)findViewById(R.id.thirdlogin_webview);
		webView.requestFocus();
		// Lets page script open new windows, which load in this WebView as multiple windows are off;
		// this only has effect because JavaScript is enabled below.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ThirdLoginWebViewClient(this));
		progressBar = (ProgressBar)findViewById(R.id.thirdlogin_progressbar);
		webView.loadUrl(startUrl);
	}
	
	/**
	 * The URL is stored under "intent_starturl", which must match the key read in onCreate.
	 */
	public static void start(Activity activity,String startUrl){
		Intent intent = new Intent(activity, ThirdLoginActivity.class);
		intent.putExtra("intent_starturl", startUrl);
		activity.startActivity(intent);
	}
}
