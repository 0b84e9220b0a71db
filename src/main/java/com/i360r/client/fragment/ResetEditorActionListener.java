/*
 * Submits the password-reset form when the keyboard reports a done action or an Enter key-down on
 * the fragment's fields. It reads the SMS code and both password entries, runs three validators
 * and shows the first nonzero result as a toast. If all pass, it shows loading and posts the
 * mobile, code and password to the reset endpoint with a ResetPasswordCallback bound to the same
 * fragment.
 */
package com.i360r.client.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.PostRequest;

import java.util.HashMap;
import java.util.Map;

final class ResetEditorActionListener implements TextView.OnEditorActionListener {

	final FindPwdResetFragment fragment;

	ResetEditorActionListener(FindPwdResetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The event can be null for editor actions, so it is null-checked first; an Enter key-up
		// does not match and falls through to return false.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String code = fragment.codeEdit.getText().toString();
			String password1 = fragment.passwordEdit1.getText().toString();
			String password2 = fragment.passwordEdit2.getText().toString();

			int text = Validator.validateSmsCode(code);
			if (text != 0) {
				fragment.showToast(text);
				// Returning true marks the action as handled even when validation fails, so one
				// press never submits a half-valid form.
				return true;
			}

			text = Validator.validatePassword(password1);
			if (text != 0) {
				fragment.showToast(text);
				return true;
			}

			text = Validator.validatePasswordConfirm(password1, password2);
			if (text != 0) {
				fragment.showToast(text);
				return true;
			}

			fragment.showLoading();
			ApiManager apiManager = ApiManager.getInstance();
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
			return true;
		}

		// Other editor actions are left to the view's default handling.
		return false;
	}
}
