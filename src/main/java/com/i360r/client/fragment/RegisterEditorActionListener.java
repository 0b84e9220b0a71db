/*
 * Lets the keyboard's Done action on RegisterFragment's code field submit registration. It runs
 * the same checks and request as RegisterSubmitClickListener, so changes to one should be made in
 * the other too.
 */
package com.i360r.client.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.UserRegister;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.PostRequest;
import com.i360r.network.ResponseCallback;

final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
	final RegisterFragment fragment;

	RegisterEditorActionListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires for IME Done, or for a hardware Enter key press. Only ACTION_DOWN is handled, so
		// the matching key-up does not submit a second time.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String account = fragment.accountEdit.getText().toString();
			String password = fragment.passwordEdit.getText().toString();
			String code = fragment.codeEdit.getText().toString();
			// validateMobile returns a message or null. The later validators return an int, where
			// any non-zero value is passed to showToast.
			String text = Validator.validateMobile(account);
			if (text != null) {
				fragment.showToast(text);
				// Returning true consumes the action even when validation fails, so the keyboard's
				// default Done handling does not run.
				return true;
			}

			int pwdVerifyRs = Validator.validatePassword(password);
			if (pwdVerifyRs != 0) {
				fragment.showToast(pwdVerifyRs);
				return true;
			}

			int codeVerifyRs = Validator.validateSmsCode(code);
			if (codeVerifyRs != 0) {
				fragment.showToast(codeVerifyRs);
				return true;
			}

			// tokenResponse is set only after fetchRandomCode succeeds in a send-code or
			// voice-call flow. Without it there is no token to build the register URL.
			if (fragment.tokenResponse == null) {
				fragment.showToast("未发送验证码");
				return true;
			}

			// 2.register
			fragment.showLoading();
			ApiManager apiManager = ApiManager.getInstance();
			String token = fragment.tokenResponse.token;
			ResponseCallback callback = new RegisterSubmitCallback(fragment);
			UserRegister register = new UserRegister();
			register.mobile = account;
			register.password = password;
			register.verificationCode = code;
			// The token from the earlier random-code step goes into the URL. The body carries the
			// mobile, password and code.
			String url = ApiManager.buildTokenUrl("services/rs/security/customer/register", token);
			PostRequest request = new PostRequest(apiManager.context, url, register, UserLoginResponse.class);
			request.setCallback(callback);
			apiManager.executeRequest(request);
			return true;
		}
		// Any other editor action is left to the default handling.
		return false;
	}
}
