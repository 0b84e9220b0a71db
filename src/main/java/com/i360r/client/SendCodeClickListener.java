/*
 * Send-code button of BindPhoneActivity. It validates the typed mobile number and shows the
 * validator's message if there is one. Otherwise it records the send time, gives that time to the
 * SMS observer, registers the observer on the SMS URI, shows a loading dialog and requests a code
 * with a BindPhoneTokenCallback.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.util.SmsCodeObserver;

final class SendCodeClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    SendCodeClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String phoneNo= activity.phoneEditText.getText().toString();
        String error =  Validator.validateMobile(phoneNo);
        if (error != null) {
            activity.showText(error);
        } else {
            activity.lastSendTime = System.currentTimeMillis();
            activity.smsObserver.lastReceivedTime = activity.lastSendTime;
            activity.getContentResolver().registerContentObserver(SmsCodeObserver.SMS_URI, true, activity.smsObserver);
            activity.showLoading(null);
            ApiManager.getInstance().fetchRandomCode(new BindPhoneTokenCallback(this, phoneNo));
        }
    }
}
