/*
 * Result handler for the bind-phone request. On success it writes the entered number into the
 * session's customer, runs both countdowns' finish handlers and opens the main tabs. On error it
 * hides loading and shows the error.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class BindPhoneSuccessCallback implements ResponseCallback<BaseResponse> {
	final BindPhoneActivity activity;
	BindPhoneSuccessCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onSuccess(BaseResponse response) {
        activity.hideLoading();
        // The number is read from the field again at success time, and a login response must be
        // present in the session.
        UserSession.getInstance().getUserLoginResponse().customer.mobile = activity.phoneEditText.getText().toString();
        UserSession.getInstance().setUserLoginResponse(UserSession.getInstance().getUserLoginResponse());
        activity.resendTimer.onFinish();
        activity.voiceCallTimer.onFinish();
        MainTabActivity.start(activity);
    }

    @Override
    public void onError(BaseException exception) {
        activity.hideLoading();
        ApiManager.showError(activity, exception);
    }
}
