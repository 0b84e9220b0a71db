/*
 * First step of the register SMS chain. It stores the token and random code from fetchRandomCode
 * on the fragment, then asks ApiManager to send the SMS to the captured mobile, handing off to
 * RegisterSmsResultCallback.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class RegisterSmsRequestCallback implements ResponseCallback {

	final RegisterFragment fragment;
	/**
	 * This is the number validated at click time. Later edits to the field do not change the
	 * number the SMS is sent to.
	 */
	final String mobile;

	RegisterSmsRequestCallback(RegisterFragment fragment, String mobile) {
		this.fragment = fragment;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		TokenRandomCodeResponse resp = (TokenRandomCodeResponse) response;
		// Stored before the SMS step. If that step then fails, tokenResponse stays set and the
		// submit check still passes.
		fragment.tokenResponse = resp;

		ApiManager apiManager = ApiManager.getInstance();
		// The third argument is null in this flow. The result callback holds this object to reach
		// the fragment.
		apiManager.verifyMobileCode(mobile, resp.randomCode, null, resp.token, new RegisterSmsResultCallback(this));
	}

	@Override
	public void onError(BaseException exception) {
		ApiManager.showError(fragment.getActivity(), exception);
		// The loading indicator shown by the click handler is hidden here on failure.
		fragment.hideLoading();
	}
}
