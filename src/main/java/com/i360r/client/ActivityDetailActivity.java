/*
 * Shows one marketing activity's detail page in a WebView with a collapsible share panel. The
 * activity code comes either straight from the intent or from a serialized ActivityBrief. It is
 * sent with auth parameters to one of two detail endpoints, chosen by login state, and
 * ActivityDetailCallback receives the ActivityDetailResponse. The back key first collapses an
 * expanded share panel before normal back handling.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import com.i360r.client.fragment.ShareFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.ActivityDetailResponse;
import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.client.util.AppUtils;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

import org.apache.commons.lang.StringUtils;

public class ActivityDetailActivity extends BaseActivity {
	WebView webView;
	Button rightButton;
	ShareFragment shareFragment;
	ActivityBrief brief;
	
	/**
	 * Entry by activity code alone; FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity,
	 * such as an application context, start the screen.
	 */
	public static void start(Context context, String activityCode) {
		AppConfig.useLocalUrl = false;
		Intent intent = new Intent(context, ActivityDetailActivity.class);
		intent.putExtra("INTENT_ACTIVITY_CODE", activityCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Entry by brief: the brief travels as JSON, and nothing is started when it is null.
	 */
	public static void start(Activity context, ActivityBrief activityBrief) {
		Intent intent = new Intent(context, ActivityDetailActivity.class);
		if (activityBrief != null) {
			String activityBriefJson = AppUtils.toJson(activityBrief);
			intent.putExtra("INTENT_ACTIVITY_BRIEF", activityBriefJson);
			
			context.startActivity(intent);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		
		String activityCode = getIntent().getStringExtra("INTENT_ACTIVITY_CODE");
		String activityBriefJson = getIntent().getStringExtra("INTENT_ACTIVITY_BRIEF");
		// When both extras are present the explicit code wins; the brief's code is only the
		// fallback for an empty code.
		if (StringUtils.isNotEmpty(activityBriefJson)) {
			brief = (ActivityBrief) AppUtils.parseJson(activityBriefJson, ActivityBrief.class);
		}
		if (StringUtils.isEmpty(activityCode)) {
			activityCode = brief.code;
		}
		
		initLeftButton(R.drawable.header_back_button, new ActivityDetailBackClickListener(this));
		
		rightButton = initRightButton1("分享有礼", new ActivityDetailFoldClickListener(this));
		initTitle("活动详情");
		
		webView = (WebView) findViewById(R.id.activitydetail_webview);
		webView.requestFocus();

		// JavaScript, script-opened windows and multiple windows are enabled together; the chrome
		// and view clients set below receive the page's callbacks.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		
		webView.setWebChromeClient(new ActivityDetailChromeClient(this));
		webView.setWebViewClient(new ActivityDetailViewClient(this));
		
		//增加下载的监听
		webView.setDownloadListener(new WebBrowserDownloadListener(this));
		
		FragmentManager fm = getSupportFragmentManager();
		shareFragment = (ShareFragment) fm.findFragmentById(R.id.activitydetail_sharefragment);

		// Signed-out users get a login prefix on the share title, decided once when the screen is
		// created.
		String shareTitle = "首次分享赠送抵价券";
		boolean hasLogined = UserSession.getInstance().isLoggedIn();
		if (!hasLogined) {
			shareTitle = "登录" + shareTitle;
		}
		shareFragment.setTitleBar(true, shareTitle, ShareFragment.ShareType.ACTIVITY);
		
		showLoading(null);
		
		RequestParams params = ApiManager.createAuthParams();
		params.put("activityCode", activityCode);
		ApiManager apiManager = ApiManager.getInstance();
		ActivityDetailCallback callback = new ActivityDetailCallback(this);
		
		String activityDetailPath = "services/rs/activity/detail/marketing";
		// Signed-in users hit the customer-scoped path and others the public one; both send the
		// same activityCode parameter.
		if (UserSession.getInstance().isLoggedIn()) {
			activityDetailPath = "services/rs/customer/activity/detail/marketing";
		}
		String url = ApiManager.buildUrl(activityDetailPath);
		GetRequest<ActivityDetailResponse> request =
				new GetRequest<ActivityDetailResponse>(apiManager.context, 
						url, params, ActivityDetailResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back press, so the activity stays open while the panel
			// collapses.
			if (shareFragment.expanded) {
				shareFragment.collapse();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
