/*
 * Shows the ad cached in SplashAdManager and posts SplashAdFinishRunnable after 3000 ms. Each time
 * the screen is destroyed it asks the manager for a new splash ad.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.SplashAdManager;
import com.i360r.client.response.SplashAdResponse;

/**
 * 启动广告页面
 */
public class SplashAdActivity extends BaseActivity {
	
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, SplashAdActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_splashad);
		ImageView imageView = (ImageView) findViewById(R.id.splashad_image);
		SplashAdResponse ad = SplashAdManager.getInstance(this).getCachedAd();
		ImageManager.getInstance().displayImage(ad.imageUrl, imageView);
		new Handler().postDelayed(new SplashAdFinishRunnable(this), 3000);
	}
	
	@Override
	protected void onDestroy() {
		SplashAdManager.getInstance().requestSplashAd();
		super.onDestroy();

	}
}
