/*
 * Last step of the send-code chain, reaching the activity through two owners: the token callback,
 * then the send-code listener. On success it hides loading, hides the send button, starts the code
 * timer and tells the user to check their SMS inbox. On error it shows the message and hides
 * loading.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class VerifyWaySelCodeCallback implements ResponseCallback {
	
	final VerifyWaySelTokenCallback owner;
	
	VerifyWaySelCodeCallback(VerifyWaySelTokenCallback owner){
		this.owner = owner;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		owner.owner.activity.hideLoading();
		owner.owner.activity.sendCodeButton.setVisibility(View.GONE);
		owner.owner.activity.codeTimer.start();
		owner.owner.activity.showText(R.string.check_verification_code_from_your_sms_box);
	}

	@Override
	public void onError(BaseException e) {
		ApiManager.showError(owner.owner.activity, e);
		owner.owner.activity.hideLoading();
	}
	
}
