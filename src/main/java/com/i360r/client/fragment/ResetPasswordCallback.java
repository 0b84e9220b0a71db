/*
 * Handles the password-reset reply. On success it hides the loading indicator and posts a
 * TokenHolder carrying the reset mobile number on the EventManager, for other parts of the app to
 * react to. On failure it shows the error.
 */
package com.i360r.client.fragment;

import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.bus.ResultHolders.TokenHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ResetPasswordCallback implements ResponseCallback {
	final FindPwdResetFragment fragment;

	ResetPasswordCallback(FindPwdResetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		fragment.hideLoading();
		EventManager eventManager = EventManager.getInstance();
		ValueHolder resultHolder = new TokenHolder();
		// The response body is ignored. Only the mobile number from resetData is passed on.
		resultHolder.value = fragment.resetData.mobile;
		eventManager.post(resultHolder);
	}

	@Override
	public void onError(BaseException exception) {
		ApiManager.showError(fragment.getActivity(), exception);
		fragment.hideLoading();
	}
}
