/*
 * Shows a referral web page in a WebView and lets the page's JavaScript start shares. onCreate
 * parses the ActivityDetailResponse extra and loads its recommendUrl. The page calls ShareBridge,
 * exposed as "shbj", and each bridge method posts a runnable to a Handler created in onCreate.
 * shareActivity shows loading and loads a share image through ShareImageLoadingListener.
 * shareWithImage sends a bitmap to Weibo or WeChat and reports a successful share to the server.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.vo.ShareResultData;
import com.i360r.client.response.ActivityDetailResponse;
import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.client.util.AppUtils;

import org.apache.commons.lang.StringUtils;

public class RecommendActivity extends BaseActivity {

	TextView titleView;
	
	ProgressBar progressBar;
	
	private WebView webView;
	
	/**
	 * shareWithImage compares the action against these same strings, written there as literals.
	 */
	private final String weiboAction = "SHARE_TO_SINAWEIBO";
	
	private final String weixinFriendAction = "SHARE_TO_WEIXINFRIEND";
	
	private final String weixinGroupAction = "SHARE_TO_WEIXINFRIENDGROUP";
	
	ActivityDetailResponse activityDetail;
	
	// Shares the activity to the target named by action and reports a successful share.
	static void shareWithImage(RecommendActivity activity, String action, Bitmap bitmap) {
		boolean shared = false;
		if (activity.activityDetail != null && activity.activityDetail.activity != null) {
			ActivityBrief brief = activity.activityDetail.activity;
			// Only the Weibo action reports "WEIBO"; every other action reports "WEIXIN", and an
			// unknown action leaves shared false, so nothing is reported.
			String platform = action.equals("SHARE_TO_SINAWEIBO") ? "WEIBO" : "WEIXIN";
			if (action.equals("SHARE_TO_SINAWEIBO")) {
				shared = activity.shareWeibo(brief.title, brief.description, brief.content + " " + brief.url,
						null, null, bitmap, null);
			} else if (action.equals("SHARE_TO_WEIXINFRIEND")) {
				// The two WeChat targets differ only in the int argument: 0 here and 1 for the
				// group action.
				shared = activity.shareWXUrl(brief.title, brief.description, brief.url, bitmap, 0, null);
			} else if (action.equals("SHARE_TO_WEIXINFRIENDGROUP")) {
				shared = activity.shareWXUrl(brief.title, brief.description, brief.url, bitmap, 1, null);
			}
			if (shared) {
				ApiManager.getInstance().shareRecommend(new ShareResultData(activity.activityDetail.activity.url, platform));
			}
			// Loading is hidden whether or not the share succeeded.
			activity.hideLoading();
		}
	}
	
	public static void start(Activity activity,ActivityDetailResponse response) {
		Intent intent = new Intent(activity,RecommendActivity.class);
		if (response != null) {
			intent.putExtra("INTENT_ACTIVITYDETAILRESPONSE", AppUtils.toJson(response));
		}
		activity.startActivity(intent);
	}
	
	public RecommendActivity() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_recommend);
		String detailJson = getIntent().getStringExtra("INTENT_ACTIVITYDETAILRESPONSE");
		// A missing or empty extra leaves activityDetail null.
		if (StringUtils.isNotEmpty(detailJson)) {
			activityDetail = (ActivityDetailResponse) AppUtils.parseJson(detailJson, ActivityDetailResponse.class);
		}
		titleView = initTitle("推荐有奖");
		initBackButton();
		
		progressBar = (ProgressBar)findViewById(R.id.recommend_progressbar);
		webView = (WebView)findViewById(R.id.recommend_webview);
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new RecommendChromeClient(this));
        webView.setWebViewClient(new RecommendWebViewClient(this));
        webView.setDownloadListener(new WebBrowserDownloadListener(this));
        // The Handler is created on the main thread in onCreate, so bridge calls, which Android
        // delivers on a WebView background thread, run their share work on the UI thread.
        webView.addJavascriptInterface(new ShareBridge(new Handler()), "shbj");
        webView.loadUrl(activityDetail.recommendUrl);
	}
	
	
	 public final class ShareBridge  {
	  	    private Handler handler;
	  	    /**
	  	     * Bound to the enclosing activity instance.
	  	     */
	  	    final RecommendActivity activity = RecommendActivity.this;
	  	    
	  	    public ShareBridge(Handler handler1)
	  	    {
	  	        handler = handler1;
	  	    }
	  	    
	  	    /**
	  	     * Android 4.2 and later expose to JavaScript only methods that carry this annotation.
	  	     */
	  	    @JavascriptInterface
	  	    public final void shareWeibo()
	  	    {
	  	        handler.post(new ShareSinaWeiboRunnable(this));
	  	    }
	  	  
	  	    @JavascriptInterface
	  	    public final void shareWeixinFriend()
	  	    {
	  	        handler.post(new ShareWeixinFriendRunnable(this));
	  	    }
	  	  
	  	    @JavascriptInterface
	  	    public final void shareWeixinFriendsGroup()
	  	    {
	  	        handler.post(new ShareWeixinFriendGroupRunnable(this));
	  	    }
	    	 
	  }
	 
   public final void shareActivity(String action,String imageUrl) {
    	showLoading(null);
    	// Loading is shown even when there is no activity detail, in which case no image is
    	// requested.
    	if (activityDetail != null && activityDetail.activity != null) {
			ImageManager.getInstance().loadImage(imageUrl, new ShareImageLoadingListener(this, action));
		}
	}
     
}
