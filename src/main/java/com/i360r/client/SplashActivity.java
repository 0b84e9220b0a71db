/*
 * Startup screen. It clears the play-splash preference, and on the first launch only it sends a
 * startup request with no callback. It then posts SplashRouteRunnable after a delay that depends
 * on whether a replay token exists. The back key is consumed while waiting.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.SplashAdManager;
import com.i360r.client.util.AppUtils;
import com.i360r.network.BaseResponse;
import com.i360r.network.GetRequest;

public class SplashActivity extends BaseActivity {
	
	public static void start(Activity activity,boolean isPlaySplashActivity){
		Intent intent = new Intent(activity, SplashActivity.class);     
		intent.putExtra("INTENT_IS_PLAY_SPLASHACTIVITY", isPlaySplashActivity);
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_splash);
		SplashAdManager.getInstance(this);
		this.setTitle("");
		AppUtils.savePrefBoolean(this, "PREF_IS_PLAY_SPLASHACTIVITY",
				false);

		if (AppUtils.getPrefBoolean(this, "PREF_APP_FIRST_STARTUP",
				true)) {
			// 首次启动时上报一次启动请求
			ApiManager apiManager = ApiManager.getInstance();
			// The request has no callback, and the first-startup flag is cleared right after it is
			// sent, without waiting for a result. A request that fails is not sent again.
			GetRequest request = new GetRequest<>(apiManager.context,
					ApiManager.buildUrl("services/rs/security/startup"), null, BaseResponse.class);
			request.setCallback(null);
			apiManager.executeRequest(request);
			AppUtils.savePrefBoolean(this, "PREF_APP_FIRST_STARTUP",
					false);
		}
		
		// The wait is 2000 ms, or 1000 ms when ApiManager holds a replay token.
		int delay = 2000;
		if(ApiManager.getInstance().getReplayToken() != null)
			delay = 1000;
		new Handler().postDelayed(new SplashRouteRunnable(this), delay);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes back, so the user cannot leave during the delay.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
