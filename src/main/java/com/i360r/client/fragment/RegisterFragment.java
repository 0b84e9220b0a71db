/*
 * Registration screen: mobile, password and SMS code fields, with a send-code button and a
 * voice-call alternative. Sending a code, placing a voice call, confirming and submitting are each
 * handled by a separate listener or callback class. These classes share state through this
 * fragment's package-visible fields: tokenResponse, countdown, contentObserver and the views.
 * While RegisterCountdown runs, the send button is replaced by a seconds-left label, and the send
 * button returns when the countdown finishes.
 */
package com.i360r.client.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.client.util.SmsCodeObserver;

public final class RegisterFragment extends BaseFragment {

	Button sendCodeButton;
	EditText codeEdit;
	EditText passwordEdit;
	EditText accountEdit;
	/**
	 * Started by RegisterSmsResultCallback after the SMS request succeeds. RegisterSubmitCallback
	 * calls its onFinish directly.
	 */
	RegisterCountdown countdown;
	/**
	 * Created here but registered only when a send-code click passes validation.
	 */
	SmsCodeObserver contentObserver;
	private TextView timerText;
	private Button registerButton;
	/**
	 * Set on each valid send-code click and copied into contentObserver.lastReceivedTime.
	 */
	long lastSendTime;
	Button voiceCallButton;
	/**
	 * Filled by whichever fetchRandomCode callback succeeds last, SMS or voice. The submit path
	 * refuses to run while it is null.
	 */
	TokenRandomCodeResponse tokenResponse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int recourseId = R.layout.fragment_register;
		return inflater.inflate(recourseId, container, false);
	}

	@Override
	public void onDestroy() {
		// Guarded because onActivityCreated may not have run. Unregistering an observer that was
		// never registered is left to ContentResolver's own handling.
		if (contentObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(contentObserver);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Bound before the focus listeners are attached, because RegisterFocusListener scrolls the
		// view bound here.
		bindScrollView(R.id.register_auto_scroll);

		View.OnFocusChangeListener focusListener = new RegisterFocusListener(this);

		accountEdit = (EditText) getView().findViewById(R.id.register_accounttext);
		accountEdit.setOnFocusChangeListener(focusListener);

		codeEdit = (EditText) getView().findViewById(R.id.register_codetext);
		codeEdit.setOnFocusChangeListener(focusListener);
		// Only the code field submits on Done.
		codeEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));

		timerText = (TextView) getView().findViewById(R.id.register_timertext);
		// Hidden until the first countdown tick.
		timerText.setVisibility(View.GONE);

		passwordEdit = (EditText) getView().findViewById(R.id.register_pwdtext);
		passwordEdit.setOnFocusChangeListener(focusListener);

		sendCodeButton = (Button) getView().findViewById(R.id.register_sendcodebtn);

		registerButton = (Button) getView().findViewById(R.id.register_registerbtn);
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));

		countdown = new RegisterCountdown();
		sendCodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));
		// The observer is given codeEdit and a Handler created on this thread. Registration
		// happens in RegisterSendCodeClickListener.
		contentObserver = new SmsCodeObserver(getActivity(), codeEdit, new Handler());

		voiceCallButton = (Button) getView().findViewById(R.id.register_voice_call);
		final String hadnweTip = "语音验证";
		final String tip = "收不到短信？使用语音验证";
		// Index 8 in the 12-character tip, so the red span covers characters 8 to 12.
		final int hadnweIndex = tip.indexOf(hadnweTip);
		final int endIndex = hadnweIndex + hadnweTip.length();
		SpannableStringBuilder spannable = new SpannableStringBuilder(tip);
		spannable.setSpan(new ForegroundColorSpan(Color.RED), hadnweIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		voiceCallButton.setText(spannable);
		voiceCallButton.setOnClickListener(new RegisterVoiceCallClickListener(this));
	}

	final class RegisterCountdown extends CountDownTimer {

		public RegisterCountdown() {
			// Counts down 60 000 ms in 1 000 ms ticks.
			super(60000, 1000);
		}

		@Override
		public void onFinish() {
			// Swaps the label back for the send button that RegisterSmsResultCallback hid.
			timerText.setVisibility(View.GONE);
			sendCodeButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			timerText.setVisibility(View.VISIBLE);
			// "剩余%1$s秒" means "N seconds left". Truncating division turns 59 400 ms into "剩余59秒".
			timerText.setText(String.format("剩余%1$s秒", millisUntilFinished / 1000));
		}
	}
}
