/*
 * Handles the reply to an automatic login. On success it puts the token given to the constructor
 * onto the login response and stores that response in the user session. When both push binding
 * values are present, it also asks ApiManager to update the push channel.
 */
package com.i360r.client.manager;

import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.util.ErrorMessages;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

public final class AutoLoginCallback implements ResponseCallback {
	final UserSession session;
	final String token;

	public AutoLoginCallback(UserSession session, String token) {
		this.session = session;
		this.token = token;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		UserLoginResponse resp = (UserLoginResponse) response;
		this.getClass().getSimpleName();
		// The token is set before the response is stored, because setUserLoginResponse persists
		// whatever token the response carries at that moment.
		resp.token = token;
		// 自动登录成功，记录
		UserSession.getInstance().setUserLoginResponse(resp);

		// 已记录推送 userId 和 channelId 时更新推送通道
		if (UserSession.getInstance().loginPassword != null && UserSession.getInstance().loginAccount != null) {
			// Runs only when both push binding fields are non-null; if either is missing, the
			// channel update is skipped.
			ApiManager.getInstance().updatePusherChannel();
		}
	}

	@Override
	public final void onError(BaseException exception) {
		this.getClass().getSimpleName();
		new StringBuilder("自动登录失败！").append(ErrorMessages.getErrorMessage(exception));
	}
}
