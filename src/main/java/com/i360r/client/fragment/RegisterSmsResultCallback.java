/*
 * Final step of the register SMS chain. On success it clears the loading indicator, hides the send
 * button, starts the 60-second countdown and tells the user to check their SMS. On failure it
 * shows the error.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.R;
import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class RegisterSmsResultCallback implements ResponseCallback {

	final RegisterSmsRequestCallback smsRequest;

	RegisterSmsResultCallback(RegisterSmsRequestCallback smsRequest) {
		this.smsRequest = smsRequest;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		smsRequest.fragment.hideLoading();
		// The send button stays hidden until RegisterCountdown.onFinish makes it visible again.
		smsRequest.fragment.sendCodeButton.setVisibility(View.GONE);
		// After this start, onTick begins showing the seconds-left label.
		smsRequest.fragment.countdown.start();
		smsRequest.fragment.showToast(R.string.check_verification_code_from_your_sms_box);
	}

	@Override
	public void onError(BaseException exception) {
		ApiManager.showError(smsRequest.fragment.getActivity(), exception);
		smsRequest.fragment.hideLoading();
	}
}
