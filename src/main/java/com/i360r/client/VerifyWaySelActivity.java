/*
 * Lets a signed-in user verify identity with an SMS code sent to the mobile on file, which is
 * shown masked and cannot be edited. The send-code button, the code field's editor action and two
 * further buttons are bound to listeners handed this activity. verifyCode posts the entered code
 * with the session mobile to a token URL. CodeCountDownTimer shows the remaining seconds over 60 s
 * and shows the send button again when it finishes. smsObserver is built with the code input and
 * is unregistered in onDestroy.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.client.util.SmsCodeObserver;
import com.i360r.client.order.validation.Validator;
import com.i360r.network.BaseResponse;
import com.i360r.network.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class VerifyWaySelActivity extends BaseActivity {

	private EditText phoneText;
	private TextView countdownText;
	EditText codeInput;
	Button sendCodeButton;
	CodeCountDownTimer codeTimer;
	SmsCodeObserver smsObserver;
	/**
	 * Stays null until assigned outside this class; while it is null, verifyCode reports that no
	 * code was sent and makes no request.
	 */
	TokenRandomCodeResponse tokenResponse;
	/**
	 * Not read or written anywhere in this class.
	 */
	long lastSendTime;

	/**
	 * validateSmsCode returns a string resource id, where 0 means the code is valid.
	 * tokenResponse must be set before a code can be checked. The mobile number comes from the
	 * session, not from an input field.
	 */
	void verifyCode() {
		String code = codeInput.getText().toString();
		int error = Validator.validateSmsCode(code);
		if (error != 0) {
			showText(error);
		} else if (tokenResponse == null) {
			showText("未发送验证码");
		} else {
			showLoading(null);
			ApiManager apiManager = ApiManager.getInstance();
			String mobile = UserSession.getInstance().getUserLoginResponse().customer.mobile;
			String token = UserSession.getInstance().getToken();
			VerifyWaySelBindCallback listener = new VerifyWaySelBindCallback(this);
			Map<String, String> map = new HashMap<>();
			map.put("mobile", mobile);
			map.put("verificationCode", code);
			String url = ApiManager.buildTokenUrl("services/rs/security/customer/mobile/code/validate", token);
			PostRequest request = new PostRequest<>(apiManager.context, url, map, BaseResponse.class);
			request.setCallback(listener);
			apiManager.executeRequest(request);
		}
	}

	public static void start(Activity activity){
		Intent intent = new Intent(activity, VerifyWaySelActivity.class);
		activity.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_way_sel);
		initTitle("选择验证方式");
		initBackButton();
		phoneText = (EditText) findViewById(R.id.verify_way_sel_phone_number);
		// Disabled because the field only displays the masked number.
		phoneText.setEnabled(false);
		String mobile = UserSession.getInstance().getUserLoginResponse().customer.mobile;
		// Keeps characters 0–2 and 7–10, e.g. "13812345678" becomes "138****5678"; a shorter
		// number keeps what it has after the seventh.
		String mobilemask = mobile.substring(0, 3) + "****" + mobile.substring(7, Math.min(11, mobile.length()));
		phoneText.setText(mobilemask);
		codeInput = (EditText) findViewById(R.id.verify_way_sel_code);
		codeInput.setEnabled(true);
		codeInput.setOnEditorActionListener(new VerifyWaySelEditorListener(this));
		sendCodeButton = (Button)findViewById(R.id.verify_way_sel_send_code);
		sendCodeButton.setOnClickListener(new VerifyWaySelSendCodeListener(this));
		countdownText = (TextView) findViewById(R.id.verify_way_sel_timertext);
		countdownText.setVisibility(View.GONE);
		codeTimer = new CodeCountDownTimer();
		// The Handler is created on the UI thread in onCreate, so it is bound to the main looper.
		smsObserver = new SmsCodeObserver(this, codeInput, new Handler());
		final View verifyPassword = findViewById(R.id.verify_way_sel_verify_password);
		Button verifyPhone = (Button)findViewById(R.id.verify_way_sel_verify);
		verifyPhone.setOnClickListener(new VerifyWaySelRetryListener(this));
		verifyPassword.setOnClickListener(new VerifyWaySelPhoneListener(this));
	}
	@Override  
	public void onDestroy() {  
	    // Unregistering here stops the content observer being called after the activity is
	    // destroyed; the null check covers an observer that was never created.
	    if(smsObserver != null){  
	        getContentResolver().unregisterContentObserver(smsObserver);  
	    }  
	    super.onDestroy();  
	}   	
	final class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer() {
			// Runs for 60000 ms with a tick every 1000 ms, so roughly 60 ticks.
			super(60000, 1000);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			countdownText.setVisibility(View.VISIBLE);
			// Integer division drops the milliseconds, so 45900 ms left shows "剩余45秒"; the text
			// becomes visible on the first tick.
			countdownText.setText(String.format("剩余%1$s秒", millisUntilFinished / 1000));
		}

		@Override
		public final void onFinish() {
			countdownText.setVisibility(View.GONE);
			// Shows the send button again once the minute is over so a new code can be requested.
			sendCodeButton.setVisibility(View.VISIBLE);

		}
	}

}
