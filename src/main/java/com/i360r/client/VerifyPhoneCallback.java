/*
 * Ends a phone verification request and hides the loading indicator on both paths. Success shows a
 * confirmation and opens BindPhoneActivity; failure shows the error and leaves the user on this
 * screen.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class VerifyPhoneCallback implements ResponseCallback<BaseResponse>
{
	final VerifyPhoneActivity activity;

	VerifyPhoneCallback(VerifyPhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		activity.hideLoading();
		activity.showText("验证成功");
		BindPhoneActivity.start(activity);
	}

	@Override
	public final void onError(BaseException error)
	{
		activity.hideLoading();
		ApiManager.showError(activity, error);
	}
}
