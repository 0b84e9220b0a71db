/*
 * Handles the reset screen's resend-code button. It shows loading and requests a new SMS using the
 * code, mobile number and random-code token already held in the fragment's resetData, with
 * ResetSendCodeCallback handling the reply.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;

final class ResetSendCodeClickListener implements View.OnClickListener {
	final FindPwdResetFragment fragment;

	ResetSendCodeClickListener(FindPwdResetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.showLoading();
		// Both resetData and its tokenRandomCodeResponse must be non-null, because they are
		// dereferenced with no check.
		ApiManager.getInstance().resetPasswordBySms(fragment.resetData.code, fragment.resetData.mobile,
				fragment.resetData.tokenRandomCodeResponse.randomCode, fragment.resetData.tokenRandomCodeResponse.token,
				new ResetSendCodeCallback(fragment));
	}
}
