/*
 * Handles the register button. It checks the mobile number, password and SMS code in that order,
 * showing the first failure as a toast. It then requires that a random-code token exists and posts
 * a UserRegister body to the token-bearing register URL, with RegisterSubmitCallback handling the
 * reply. RegisterEditorActionListener repeats this logic for the keyboard Done action.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.UserRegister;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.PostRequest;
import com.i360r.network.ResponseCallback;

final class RegisterSubmitClickListener implements View.OnClickListener {
	final RegisterFragment fragment;

	RegisterSubmitClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View paramView) {
		String account = fragment.accountEdit.getText().toString();
		String password = fragment.passwordEdit.getText().toString();
		String code = fragment.codeEdit.getText().toString();
		// validateMobile returns a message string or null, while the password and code validators
		// return an int where zero means valid.
		String text = Validator.validateMobile(account);
		if (text != null) {
			fragment.showToast(text);
			return;
		}

		int pwdVerifyRs = Validator.validatePassword(password);
		if (pwdVerifyRs != 0) {
			fragment.showToast(pwdVerifyRs);
			return;
		}

		int codeVerifyRs = Validator.validateSmsCode(code);
		if (codeVerifyRs != 0) {
			fragment.showToast(codeVerifyRs);
			return;
		}

		// A null tokenResponse means no send-code or voice-call request has succeeded yet. The
		// toast means "code not sent".
		if(fragment.tokenResponse == null){
			fragment.showToast("未发送验证码");
			return;			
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
		// The token from the earlier fetchRandomCode step authorises this request through the URL.
		String url = ApiManager.buildTokenUrl("services/rs/security/customer/register", token);
		// The response is parsed as UserLoginResponse, which RegisterSubmitCallback casts to.
		PostRequest request = new PostRequest(apiManager.context, url, register, UserLoginResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}
}
