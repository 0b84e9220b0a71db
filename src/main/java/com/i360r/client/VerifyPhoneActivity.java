/*
 * Asks the signed-in user to re-enter their mobile number and password as a security check. Both
 * the right title button and the password field's editor action lead to listeners handed this
 * activity. verifyPassword posts the pair to the token-authenticated validation endpoint, and
 * VerifyPhoneCallback handles the reply.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.order.validation.Validator;
import com.i360r.network.BaseResponse;
import com.i360r.network.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneActivity extends BaseActivity{

	EditText phoneInput;
	EditText passwordInput;

	/**
	 * The mobile format is checked first; validateMobile returns a message or null. Then the password
	 * must be non-empty. Only when both pass is a request sent, so an empty password never reaches
	 * the network.
	 */
	void verifyPassword() {
		String mobile = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		String error = Validator.validateMobile(mobile);
		if (error != null) {
			showText(error);
		} else if (password != null && password.length() != 0) {
			showLoading(null);
			ApiManager apiManager = ApiManager.getInstance();
			// The session token goes into the URL through buildTokenUrl, so the POST body carries
			// only mobile and password.
			String token = UserSession.getInstance().getToken();
			VerifyPhoneCallback listener = new VerifyPhoneCallback(this);
			Map<String, String> map = new HashMap<>();
			map.put("mobile", mobile);
			map.put("password", password);
			String url = ApiManager.buildTokenUrl("services/rs/security/customer/mobile/validate", token);
			PostRequest request = new PostRequest<>(apiManager.context, url, map, BaseResponse.class);
			request.setCallback(listener);
			apiManager.executeRequest(request);
		} else {
			showText("密码不能为空");
		}
	}

	public static void start(Activity activity){
		Intent intent = new Intent(activity, VerifyPhoneActivity.class);
		activity.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);
		initTitle("安全验证");
		initBackButton();
		// The button is created with a null listener and gets its real one on the next line.
		Button button = initRightButton1(R.drawable.button_edit_finish_bg, null);
		button.setOnClickListener(new VerifyPhoneClickListener(this));
		phoneInput = (EditText)findViewById(R.id.verify_phone_number);
		passwordInput = (EditText)findViewById(R.id.verify_phone_password);
		// The editor action on the password field is a second path to submitting besides the title
		// button.
		passwordInput.setOnEditorActionListener(new VerifyPhoneEditorActionListener(this));
	}
}
