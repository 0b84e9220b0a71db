/*
 * Handles the reset screen's voice-call button. It signs the mobile number and random code from
 * resetData, packs the mobile, signature and resetData.code into a MobileSignature, and posts it
 * to a token-bearing voice-code URL. VoiceCodeCallback handles the reply.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.MobileSignature;
import com.i360r.client.response.CallVerifyVoiceCodeResponse;
import com.i360r.network.NetworkUtils;
import com.i360r.network.PostRequest;
import com.i360r.network.RequestParams;

final class ResetVoiceCallClickListener implements View.OnClickListener {
	final FindPwdResetFragment fragment;

	ResetVoiceCallClickListener(FindPwdResetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoading();
		ApiManager apiManager = ApiManager.getInstance();

		final String mobile = fragment.resetData.mobile;
		// The random code and token come from the tokenRandomCodeResponse stored in resetData, so
		// that object must be present.
		final String randomCode = fragment.resetData.tokenRandomCodeResponse.randomCode;
		final String token = fragment.resetData.tokenRandomCodeResponse.token;
		final String code = fragment.resetData.code;
		// These params are used only to compute the signature. The request body is the
		// MobileSignature built below.
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("random", randomCode);
		String sign = NetworkUtils.sign(params, "YOUR_SIGN_KEY");

		MobileSignature sig = new MobileSignature();
		sig.mobile = mobile;
		sig.sign = sign;
		// resetData.code is sent in the captcha field.
		sig.captcha = code;

		final String voiceCodeUrl = ApiManager.buildTokenUrl("services/rs/password/verificationCode/voice/v3_6", token);
		PostRequest request = new PostRequest(apiManager.context, voiceCodeUrl, sig, CallVerifyVoiceCodeResponse.class);
		request.setCallback(new VoiceCodeCallback(fragment));
		apiManager.executeRequest(request);	
	}
}
