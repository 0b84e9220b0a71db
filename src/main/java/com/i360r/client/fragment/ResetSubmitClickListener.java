/*
 * Runs the same reset submission as ResetEditorActionListener, but from a click. It validates the
 * code, password and confirmation in that order and toasts the first nonzero result. Otherwise it
 * shows loading and posts the three fields with a ResetPasswordCallback on the same fragment.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.PostRequest;

import java.util.HashMap;
import java.util.Map;

final class ResetSubmitClickListener implements View.OnClickListener {
	final FindPwdResetFragment fragment;

	ResetSubmitClickListener(FindPwdResetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String code = fragment.codeEdit.getText().toString();
		String password1 = fragment.passwordEdit1.getText().toString();
		String password2 = fragment.passwordEdit2.getText().toString();

		// Each validator returns 0 when its input passes, and the checks run in a fixed order, so
		// only the first failure is shown.
		int text = Validator.validateSmsCode(code);
		if (text != 0) {
			fragment.showToast(text);
			return;
		}

		text = Validator.validatePassword(password1);
		if (text != 0) {
			fragment.showToast(text);
			return;
		}

		text = Validator.validatePasswordConfirm(password1, password2);
		if (text != 0) {
			fragment.showToast(text);
			return;
		}

		fragment.showLoading();
		ApiManager apiManager = ApiManager.getInstance();
		// The mobile number comes from the fragment's resetData rather than an input field, so
		// resetData must be set before the user submits.
		final String mobile = fragment.resetData.mobile;
		ResetPasswordCallback callback = new ResetPasswordCallback(fragment);
		final Map<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		params.put("verificationCode", code);
		params.put("password", password1);

		String url = ApiManager.buildUrl("services/rs/password/reset");
		PostRequest request = new PostRequest(apiManager.context, url, params, UserLoginResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}
}
