/*
 * First step of the register voice-call chain. It stores the token and random code on the
 * fragment, then asks ApiManager to place a voice call that delivers a code to the captured
 * mobile, handing off to RegisterVoiceCallResultCallback.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class RegisterVoiceCallRequestCallback implements ResponseCallback {
	final RegisterFragment fragment;
	final String mobile;
	
	RegisterVoiceCallRequestCallback(RegisterFragment fragment, String mobile) {
		this.fragment = fragment;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		TokenRandomCodeResponse apiResponse = (TokenRandomCodeResponse) response;
		// This overwrites any tokenResponse left by an earlier SMS request. The register submit
		// then uses the token from whichever request succeeded last.
		fragment.tokenResponse = apiResponse;

		ApiManager apiManager = ApiManager.getInstance();
		// The voice request takes the same arguments as the SMS one, including the null third
		// argument.
		apiManager.verifyMobileVoiceCode(mobile, apiResponse.randomCode, null, apiResponse.token, new RegisterVoiceCallResultCallback(this));
	}

	@Override
	public void onError(BaseException exception) {
		ApiManager.showError(fragment.getActivity(), exception);
		fragment.hideLoading();
	}
}
