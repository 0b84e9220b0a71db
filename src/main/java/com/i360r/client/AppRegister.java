/*
 * Receives a broadcast and registers the app with the WeChat SDK under the id given to
 * registerApp, creating a fresh IWXAPI each time.
 */
package com.i360r.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 收到广播时将应用注册到微信
 */
public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
    	// 将该app注册到微信
    	IWXAPI api = WXAPIFactory.createWXAPI(context, null);
    	api.registerApp("YOUR_WECHAT_APP_ID"); //appid
	}

}
