/*
 * Handles the reply to a reset-password SMS request. On success it confirms where the code was
 * sent, disables the resend button and starts its 60-second countdown, which re-enables the button
 * when it ends.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ResetSendCodeCallback implements ResponseCallback<BaseResponse> {
	final FindPwdResetFragment fragment;

	ResetSendCodeCallback(FindPwdResetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// The message means "code sent to <mobile>, please check".
		fragment.showToast("验证码已发送到" + fragment.resetData.mobile + "，请注意查收");
		fragment.hideLoading();
		// The button is disabled and grayed again before the countdown starts, so it cannot be
		// pressed during the 60 seconds.
		fragment.sendCodeButton.setEnabled(false);
		fragment.sendCodeButton.setTextColor(fragment.grayColor);
		fragment.sendCodeCountdown.start();
	}

	@Override
	public void onError(BaseException exception) {
		ApiManager.showError(fragment.getActivity(), exception);
		fragment.hideLoading();
	}
}
