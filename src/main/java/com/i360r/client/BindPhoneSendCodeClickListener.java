/*
 * Send-code click handler for phone binding. It validates the typed number, records the send time,
 * starts observing incoming SMS, and then requests a random code. That request's callback chain
 * goes on to ask for a voice call.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.util.SmsCodeObserver;

final class BindPhoneSendCodeClickListener implements View.OnClickListener {
	final BindPhoneActivity activity;
	
	BindPhoneSendCodeClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        String phone = activity.phoneEditText.getText().toString();
        String errorMessage = Validator.validateMobile(phone);
        // A non-null message means the number failed validation; it is shown, and nothing is
        // registered or sent.
        if (errorMessage != null) {
            activity.showText(errorMessage);
            return;
        }
        
        activity.lastSendTime = System.currentTimeMillis();
        // The observer starts from the same timestamp as the send time.
        activity.smsCodeObserver.lastReceivedTime = activity.lastSendTime;
        activity.getContentResolver().registerContentObserver(SmsCodeObserver.SMS_URI, true, activity.smsCodeObserver);
        activity.showLoading(null);
        ApiManager.getInstance().fetchRandomCode(new BindPhoneVoiceTokenCallback(this, phone));
    }
}
