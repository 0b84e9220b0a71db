/*
 * Hosts the second step of password recovery: the user enters an SMS code and a new password
 * twice, with buttons to resend the code or ask for a voice call. onActivityCreated wires the
 * fields to the package-level listener classes. Those listeners reach back into this fragment's
 * package-visible fields, so the fields act as shared state between them. resetData must be
 * assigned from outside before any button is pressed. Two 60-second CountDownTimer subclasses
 * redraw the resend and voice buttons once a second and restore them when time runs out.
 */
package com.i360r.client.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.manager.vo.FindPwdResetData;
import com.i360r.client.util.SmsCodeObserver;

public final class FindPwdResetFragment extends BaseFragment {
	EditText passwordEdit1;
	EditText passwordEdit2;
	EditText codeEdit;
	/**
	 * Public so that ResetSendCodeCallback can disable and recolour the button and start the
	 * countdown from outside the fragment.
	 */
	public Button sendCodeButton;
	/**
	 * Never assigned in this fragment. The send, voice and submit listeners read mobile, code and
	 * tokenRandomCodeResponse from it without null checks, so it must be set before the view can
	 * be clicked.
	 */
	public FindPwdResetData resetData;
	private Button resetButton;
	public SmsCodeObserver contentObserver;
	/**
	 * Resolved once in onActivityCreated and read by ResetSendCodeCallback and by both countdowns.
	 */
	public int grayColor;
	private int orangeColor;
	Button voiceCallButton;
	TextView warnText;
	/**
	 * Public and not started here, so another class must call start() on it.
	 */
	public ResetVoiceCountdown voiceCallCountdown;
	public ResetSendCodeCountdown sendCodeCountdown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int recourseId = R.layout.fragment_findpwd_reset;
		return inflater.inflate(recourseId, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		grayColor = getResources().getColor(R.color.text_gray);
		orangeColor = getResources().getColor(R.color.common_orange);

		// Bound before any focus listener is attached, because ResetFocusListener scrolls the view
		// bound here.
		bindScrollView(R.id.resetpwd_auto_scrollview);

		View.OnFocusChangeListener focusListener = new ResetFocusListener(this);

		codeEdit = (EditText) getView().findViewById(R.id.resetpwd_codetext);
		codeEdit.setOnFocusChangeListener(focusListener);

		passwordEdit1 = (EditText) getView().findViewById(R.id.resetpwd_pwdtext1);
		passwordEdit1.setOnFocusChangeListener(focusListener);

		passwordEdit2 = (EditText) getView().findViewById(R.id.resetpwd_pwdtext2);
		passwordEdit2.setOnFocusChangeListener(focusListener);
		passwordEdit2.setOnEditorActionListener(new ResetEditorActionListener(this));

		resetButton = (Button) getView().findViewById(R.id.resetpwd_resetpwdbtn);
		resetButton.setOnClickListener(new ResetSubmitClickListener(this));

		// The observer receives codeEdit and a Handler created on this thread. It is registered
		// for SMS_URI and all descendant URIs until onDestroyView unregisters it.
		contentObserver = new SmsCodeObserver(getActivity(), codeEdit, new Handler());
		getActivity().getContentResolver().registerContentObserver(SmsCodeObserver.SMS_URI, true, contentObserver);

		// Created after the colour lookup above, because the voice countdown captures grayColor in
		// its constructor.
		voiceCallCountdown = new ResetVoiceCountdown();
		sendCodeCountdown = new ResetSendCodeCountdown();

		warnText = (TextView) getView().findViewById(R.id.resetpwd_warn);

		sendCodeButton = (Button) getView().findViewById(R.id.resetpwd_sendcodebtn);
		sendCodeButton.setOnClickListener(new ResetSendCodeClickListener(this));
		// The resend button starts gray and disabled. In this class only
		// ResetSendCodeCountdown.onFinish enables it again.
		sendCodeButton.setTextColor(grayColor);
		sendCodeButton.setEnabled(false);

		voiceCallButton = (Button) getView().findViewById(R.id.resetpwd_voice_call);
		final String hadnweTip = "语音验证";
		final String tip = "收不到短信？使用语音验证";
		// The tip reads "can't get the SMS? use voice verification". The red part starts at index
		// 8 of the 12-character string, so endIndex is 12 and the span covers the last four
		// characters.
		final int hadnweIndex = tip.indexOf(hadnweTip);
		final int endIndex = hadnweIndex + hadnweTip.length();
		final SpannableStringBuilder spannable = new SpannableStringBuilder(tip);
		spannable.setSpan(new ForegroundColorSpan(Color.RED), hadnweIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		voiceCallButton.setText(spannable);
		voiceCallButton.setOnClickListener(new ResetVoiceCallClickListener(this));
	}

	@Override
	public void onDestroyView() {
		// Guarded because onActivityCreated may not have run. Unregistering here pairs with the
		// registration on each view creation, so a recreated view does not leave an extra observer
		// behind.
		if (contentObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(contentObserver);
		}
		super.onDestroyView();
	}

	final class ResetSendCodeCountdown extends CountDownTimer {

		public ResetSendCodeCountdown() {
			// Counts down 60 s in 1 s ticks.
			super(60 * 1000, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setTextColor(grayColor);
			// Integer division truncates the remaining time, so 59 400 ms shows as 59. The text
			// means "resend code (59)".
			sendCodeButton.setText(String.format("重发验证码(%d)", millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			// This is the only place in the fragment that re-enables the resend button. The orange
			// colour marks it as usable again.
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("重发验证码");
			sendCodeButton.setTextColor(orangeColor);
		}
	}

	final class ResetVoiceCountdown extends CountDownTimer {
		/**
		 * A single builder is reused on every tick. Its whole content is replaced each time and
		 * the same span objects are reapplied, which moves them rather than stacking them.
		 */
		private SpannableStringBuilder builder;
		private UnderlineSpan underlineSpan;
		private String text = "收不到验证码？使用语音验证";
		/**
		 * Evaluates to 9 in the 13-character text, the start of the "voice verification" phrase.
		 */
		private int voiceIndex = text.indexOf("语音验证");
		private ForegroundColorSpan grayColorSpan;

		public ResetVoiceCountdown() {
			super(60 * 1000, 1000);

			underlineSpan = new UnderlineSpan();
			grayColorSpan = new ForegroundColorSpan(grayColor);
			builder = new SpannableStringBuilder(text);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// text holds no '%', so only the appended "(%d)" is formatted. At 42 000 ms the result
			// is the 13-character text followed by "(42)", 17 characters in all.
			String showText = String.format(text + "(%d)", millisUntilFinished / 1000);
			builder.replace(0, builder.length(), showText);
			// The gray span and the underline run from index 9 to the current end, so the seconds
			// suffix is styled along with the phrase.
			builder.setSpan(grayColorSpan, voiceIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(underlineSpan, voiceIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			voiceCallButton.setText(builder);
		}

		@Override
		public void onFinish() {
			voiceCallButton.setEnabled(true);
			// The voice button is enabled again and the warning line is hidden.
			warnText.setVisibility(View.GONE);

			builder.replace(0, builder.length(), text);
			// The text is reset to the plain 13 characters. The phrase from index 9 to 13 is
			// coloured orange with a fresh span, and the underline object is reused.
			builder.setSpan(new ForegroundColorSpan(orangeColor), voiceIndex, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(underlineSpan, voiceIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			voiceCallButton.setText(builder);
		}
	}
}
