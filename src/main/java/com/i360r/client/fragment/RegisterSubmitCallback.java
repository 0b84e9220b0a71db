/*
 * Handles the register request's reply. On success it stores the login response in UserSession,
 * refreshes the push channel when credentials are present, restores the countdown UI and closes
 * the activity. On failure it hides the loading indicator and shows the error.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class RegisterSubmitCallback implements ResponseCallback {

	final RegisterFragment fragment;

	RegisterSubmitCallback(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		UserLoginResponse apiResponse = (UserLoginResponse) response;
		fragment.hideLoading();

		UserSession session = UserSession.getInstance();
		// The reply is stored as the login, so the new user is signed in without a separate login
		// request.
		session.setUserLoginResponse(apiResponse);

		session = UserSession.getInstance();
		// The push channel is updated only when both loginPassword and loginAccount are non-null
		// after the response is stored.
		if (session.loginPassword != null && session.loginAccount != null) {
			ApiManager apiManager = ApiManager.getInstance();
			apiManager.updatePusherChannel();
		}

		// Calling onFinish directly only resets the views: the label is hidden and the send button
		// shown. It does not stop the timer.
		fragment.countdown.onFinish();

		// 5. quite from register activity after login
		fragment.getActivity().finish();
	}

	@Override
	public void onError(BaseException exception) {
		fragment.hideLoading();
		ApiManager.showError(fragment.getActivity(), exception);
	}
}
