/*
 * Starts the send-code chain. It records the send time, registers the SMS observer, shows loading
 * and requests a token and random code.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.util.SmsCodeObserver;

final class VerifyWaySelSendCodeListener implements View.OnClickListener {

	final VerifyWaySelActivity activity;
	
	VerifyWaySelSendCodeListener(VerifyWaySelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.lastSendTime = System.currentTimeMillis();
		// The observer's last received time is set to the send time before the observer is
		// registered on the SMS content URI.
		activity.smsObserver.lastReceivedTime = activity.lastSendTime;
		activity.getContentResolver().registerContentObserver(SmsCodeObserver.SMS_URI, true, activity.smsObserver);
		activity.showLoading(null);
		// VerifyWaySelTokenCallback uses the returned token and random code to request the SMS
		// code.
		ApiManager.getInstance().fetchRandomCode(new VerifyWaySelTokenCallback(this));
	}
	
}
