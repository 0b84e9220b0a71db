/*
 * Second step of the send-code chain. It stores the token response on the activity, then calls
 * verifyMobileCode with the logged-in customer's mobile number, the random code, the
 * MOBILE_VALIDATE type and the token. VerifyWaySelCodeCallback handles that reply. Loading stays
 * visible across both requests and is hidden here only on error.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class VerifyWaySelTokenCallback implements ResponseCallback {
	
	final VerifyWaySelSendCodeListener owner;
	
	VerifyWaySelTokenCallback(VerifyWaySelSendCodeListener owner){
		this.owner = owner;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		TokenRandomCodeResponse ret = (TokenRandomCodeResponse) response;
		owner.activity.tokenResponse = ret;
		// 获取验证码
		ApiManager.getInstance().verifyMobileCode(UserSession.getInstance().getUserLoginResponse().customer.mobile, ret.randomCode, "MOBILE_VALIDATE", ret.token, new VerifyWaySelCodeCallback(this));
	}

	@Override
	public void onError(BaseException e) {
		ApiManager.showError(owner.activity, e);
		owner.activity.hideLoading();
	}
	
}
