/*
 * Handles the reply to a verification request on the verify-way screen. On success it hides
 * loading, calls the code timer's onFinish directly and opens BindPhoneActivity. On error it hides
 * loading and shows the message.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class VerifyWaySelBindCallback implements ResponseCallback<BaseResponse> {

	final VerifyWaySelActivity activity;
	
	VerifyWaySelBindCallback(VerifyWaySelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		activity.hideLoading();
		activity.codeTimer.onFinish();
		BindPhoneActivity.start(activity);
	}

	@Override
	public void onError(BaseException e) {
		activity.hideLoading();
		ApiManager.showError(activity, e);
	}
	
}
