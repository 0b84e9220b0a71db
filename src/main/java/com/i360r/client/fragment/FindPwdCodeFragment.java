/*
 * First step of password recovery: collects a mobile number and an SMS code, shows a captcha image
 * and sends the reset request. Its package-private fields are shared with its listeners and
 * callbacks, which read the inputs, store the token response and drive the image.
 * onActivityCreated wires every view before calling loadCaptcha, because the captcha callback
 * writes to codeImage.
 */
package com.i360r.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.i360r.client.R;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TokenRandomCodeResponse;

public final class FindPwdCodeFragment extends BaseFragment {

    ImageView codeImage;
    public EditText codeText;
    String code;
    EditText mobileText;
    String mobile;
    private Button sendCodeButton;
    /**
     * Null until the first captcha reply arrives; both submit paths refuse to send without it.
     */
    TokenRandomCodeResponse tokenResponse;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_findpwd_code, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindScrollView(R.id.findpwd_auto_scrollview);
        // One focus listener instance is shared by both input fields.
        View.OnFocusChangeListener listener = new CodeFieldFocusListener(this);
        mobileText = (EditText) getView().findViewById(R.id.findpwd_mobiletext);
        mobileText.setOnFocusChangeListener(listener);
        codeText = (EditText) getView().findViewById(R.id.findpwd_codetext);
        codeText.setOnFocusChangeListener(listener);
        codeText.setOnEditorActionListener(new CodeEditorActionListener(this));
        codeImage = (ImageView) getView().findViewById(R.id.findpwd_codeimage);
        // Stays unclickable until CaptchaResponseCallback succeeds.
        codeImage.setClickable(false);
        codeImage.setOnClickListener(new CodeImageClickListener(this));
        sendCodeButton = (Button) getView().findViewById(R.id.findpwd_sendcodebtn);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        loadCaptcha();
    }

    public final void loadCaptcha() {
        ApiManager.getInstance().fetchRandomCode(new CaptchaResponseCallback(this));
    }
}
