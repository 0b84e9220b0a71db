/*
 * Lets a signed-in user bind a new mobile number. The user enters the number and an SMS code, and
 * bindPhone checks both, then posts them to the bind endpoint with the session token in the URL;
 * BindPhoneSuccessCallback receives the reply. onCreate connects the views to listener classes for
 * sending a code, submitting and asking for a voice code. It also creates two SmsCodeObserver
 * instances tied to the code field, which onDestroy unregisters. Two 60-second CountDownTimer
 * inner classes drive the UI: one shows the seconds left before a resend, the other counts down on
 * the voice-code button and then makes it clickable again.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.i360r.client.order.validation.Validator;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.client.util.SmsCodeObserver;
import com.i360r.network.PostRequest;
import com.i360r.network.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {

    EditText phoneEditText;
    EditText codeEditText;
    private TextView timerText;
    Button sendCodeButton;
    ResendCountdownTimer resendTimer;
    long lastSendTime;

    SmsCodeObserver smsObserver;
    SmsCodeObserver smsCodeObserver;

    VoiceCallTimer voiceCallTimer;
    Button voiceCallButton;
    TextView warnText;
    private int grayTextColor;
    private int orangeTextColor;
    /**
     * Reply from the code-send request. bindPhone refuses to submit while it is null, so the
     * server call happens only after a code has been requested.
     */
    TokenRandomCodeResponse sentCodeResponse;

    // Validates the input and sends the bind request for the new mobile number.
    static void bindPhone(BindPhoneActivity activity) {
        String phone = activity.phoneEditText.getText().toString();
        String code = activity.codeEditText.getText().toString();
        // validateMobile returns an error message or null. validateSmsCode returns an int that is
        // 0 when the code is acceptable and otherwise goes to showText(int). The checks run in
        // order, so only the first failure is shown.
        String phoneError = Validator.validateMobile(phone);
        if (phoneError != null) {
            activity.showText(phoneError);
        } else {
            int codeError = Validator.validateSmsCode(code);
            if (codeError != 0) {
                activity.showText(codeError);
            } else if (activity.sentCodeResponse == null) {
                activity.showText("未发送验证码");
            } else {
                // The loading indicator is shown before the request is queued. The callback is
                // built with the activity so the reply can be handled against this screen.
                activity.showLoading(null);
                ApiManager manager = ApiManager.getInstance();
                String token = UserSession.getInstance().getToken();
                BindPhoneSuccessCallback listener = new BindPhoneSuccessCallback(activity);
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", phone);
                params.put("verificationCode", code);
                // buildTokenUrl puts the session token into the URL, while the mobile and code
                // travel as POST parameters. The reply is parsed as a plain BaseResponse.
                String url = ApiManager.buildTokenUrl("services/rs/security/customer/mobile/bind", token);
                PostRequest request = new PostRequest<>(manager.context, url, params, BaseResponse.class);
                request.setCallback(listener);
                manager.executeRequest(request);
            }
        }
    }

    public static void start(Activity from) {
        Intent intent = new Intent(from, BindPhoneActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        initTitle("验证新手机号");
        initBackButton();
        // Both colors must be read before VoiceCallTimer is constructed below, because its gray
        // span is created from grayTextColor in a field initializer.
        grayTextColor = getResources().getColor(R.color.text_gray);
        orangeTextColor = getResources().getColor(R.color.common_orange);

        initRightButton1(R.drawable.button_edit_finish_bg, null)
        .setOnClickListener(new SubmitClickListener(this));

        phoneEditText = (EditText) findViewById(R.id.bind_phone_number);
        codeEditText = (EditText) findViewById(R.id.bind_codetext);
        codeEditText.setOnEditorActionListener(new SubmitEditorActionListener(this));

        timerText = (TextView) findViewById(R.id.bind_timertext);
        timerText.setVisibility(View.GONE);

        sendCodeButton = (Button) findViewById(R.id.bind_sendcodebtn);
        resendTimer = new ResendCountdownTimer();
        sendCodeButton.setTextColor(orangeTextColor);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        // Each observer is given codeEditText to fill and a Handler created here, which binds it
        // to the main thread's looper.
        smsObserver = new SmsCodeObserver(this, codeEditText, new Handler());
        smsCodeObserver = new SmsCodeObserver(this, codeEditText, new Handler());
        voiceCallTimer = new VoiceCallTimer();
        warnText = (TextView) findViewById(R.id.bind_warn);
        voiceCallButton = (Button) findViewById(R.id.bind_voice_call);
        String text = "收不到短信？使用语音验证";
        // Only the trailing keyword, from its first index to the end of the text, is colored
        // orange. EXCLUSIVE_INCLUSIVE lets the span grow over text appended at its end.
        int keyWordStart = text.indexOf("语音验证");
        int keyWordEnd = text.length();
        SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_orange));
        spannableText.setSpan(colorSpan, keyWordStart, keyWordEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        voiceCallButton.setText(spannableText);
        voiceCallButton.setOnClickListener(new BindPhoneSendCodeClickListener(this));
    }

    @Override
    public void onDestroy() {
        // The observers are unregistered before super.onDestroy so the content resolver stops
        // calling into this activity. The null checks keep this step from failing if they were
        // never created.
        if (smsObserver != null) {
            this.getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (smsCodeObserver != null) {
            this.getContentResolver().unregisterContentObserver(smsCodeObserver);
        }
        super.onDestroy();
    }

    final class VoiceCallTimer extends CountDownTimer {

        private String voiceText = "收不到验证码？使用语音验证";
        /**
         * Both timer callbacks apply their spans from this index to the end of the text.
         */
        private int voiceTextStart = voiceText.indexOf("语音验证");
        private UnderlineSpan underlineSpan = new UnderlineSpan();
        /**
         * Uses the value of grayTextColor at the moment the timer is built, so the countdown
         * keyword is drawn gray.
         */
        private ForegroundColorSpan colorSpan = new ForegroundColorSpan(grayTextColor);
        private SpannableStringBuilder spannableText = new SpannableStringBuilder(voiceText);

        public VoiceCallTimer() {
            // A 60 000 ms countdown with one tick every 1 000 ms.
            super(60 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Rebuilds the text with the whole seconds left appended; for example, 45 300 ms gives
            // (45). The same span objects are then set again so they cover the new, longer text.
            spannableText.replace(0, spannableText.length(), String.format(voiceText + "(%d)",
                    millisUntilFinished/1000));
            spannableText.setSpan(colorSpan, voiceTextStart, spannableText.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableText.setSpan(underlineSpan, voiceTextStart, spannableText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceCallButton.setText(spannableText);
        }

        @Override
        public final void onFinish() {
            // When the countdown ends, the button becomes clickable, the warning hides, and the
            // keyword returns to orange without a count.
            voiceCallButton.setClickable(true);
            warnText.setVisibility(View.GONE);
            spannableText.replace(0, spannableText.length(),voiceText);
            spannableText.setSpan(new ForegroundColorSpan(orangeTextColor), voiceTextStart, voiceText.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableText.setSpan(underlineSpan, voiceTextStart, voiceText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceCallButton.setText(spannableText);
        }
    }

    final class ResendCountdownTimer extends CountDownTimer {

        public ResendCountdownTimer() {
            super(60 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division turns 59 400 ms into 59 seconds. The label is made visible on every
            // tick, not just the first.
            timerText.setVisibility(View.VISIBLE);
            timerText.setText(String.format("剩余%1$s秒", millisUntilFinished/1000));
        }

        @Override
        public final void onFinish() {
            // When the countdown ends, the label hides and the send-code button is shown again.
            timerText.setVisibility(View.GONE);
            sendCodeButton.setVisibility(View.VISIBLE);
        }
    }
}
