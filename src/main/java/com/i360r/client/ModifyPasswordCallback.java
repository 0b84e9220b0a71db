/*
 * Handles the password-change reply. On success it shows a confirmation text, hides the loading
 * indicator and starts MainTabActivity. On error it hides the loading indicator and reports the
 * error through ApiManager.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ModifyPasswordCallback implements ResponseCallback<BaseResponse> {

	final ModifyPasswordActivity activity;

	ModifyPasswordCallback(final ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.showText("修改成功");
		activity.hideLoading();
		MainTabActivity.start(activity);
	}

	@Override
	public void onError(BaseException error) {
		activity.hideLoading();
		ApiManager.showError(activity, error);
	}
}
