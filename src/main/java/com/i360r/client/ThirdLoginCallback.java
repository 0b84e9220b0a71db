package com.i360r.client;

import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ThirdLoginCallback implements ResponseCallback
{
	final ThirdLoginActivity activity;

	ThirdLoginCallback(ThirdLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		UserLoginResponse userResponse = (UserLoginResponse) response;
		// The session is saved first; the pusher channel is refreshed only when a push user id
		// and channel id are both stored.
		UserSession.getInstance().setUserLoginResponse(userResponse);
		if (UserSession.getInstance().loginPassword != null
				&& UserSession.getInstance().loginAccount != null) {
			ApiManager.getInstance().updatePusherChannel();
		}
		activity.showText("登录成功");
		activity.hideLoading();
		// The screen closes on success and on error alike.
		activity.finish();
	}

	@Override
	public final void onError(BaseException error)
	{
		ApiManager.showError(activity, error);
		activity.hideLoading();
		activity.finish();
	}

}
