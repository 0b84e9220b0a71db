/*
 * Last step of the SMS code request chain, reaching the activity through its token callback's
 * owning listener. On success it hides the send button, starts the resend countdown and tells the
 * user to check their SMS inbox for the code. On error it shows the error and hides loading.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class BindPhoneSmsSentCallback implements ResponseCallback {
    final BindPhoneTokenCallback owner;
    
    BindPhoneSmsSentCallback(BindPhoneTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        owner.owner.activity.hideLoading();
        owner.owner.activity.sendCodeButton.setVisibility(View.GONE);
        owner.owner.activity.resendTimer.start();
        owner.owner.activity.showText(R.string.check_verification_code_from_your_sms_box);
    }

    @Override
    public void onError(BaseException exception) {
        ApiManager.showError(owner.owner.activity, exception);
        owner.owner.activity.hideLoading();
    }
}
