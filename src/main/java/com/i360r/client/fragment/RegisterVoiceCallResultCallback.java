/*
 * Handles the register voice-call reply. It hides the loading indicator and, when the server
 * returns a display number, changes the voice button to say a call is coming from that number. It
 * then makes the button unclickable.
 */
package com.i360r.client.fragment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CallVerifyVoiceCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

import org.apache.commons.lang.StringUtils;

final class RegisterVoiceCallResultCallback implements ResponseCallback {
	final RegisterVoiceCallRequestCallback voiceRequest;

	RegisterVoiceCallResultCallback(RegisterVoiceCallRequestCallback voiceRequest) {
		this.voiceRequest = voiceRequest;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		CallVerifyVoiceCodeResponse apiResponse = (CallVerifyVoiceCodeResponse) response;
		voiceRequest.fragment.hideLoading();

		// With a null response or an empty displayNumber, the button keeps its old text and stays
		// clickable.
		if (apiResponse != null && StringUtils.isNotEmpty(apiResponse.displayNumber)) {
			final String text1 = "电话拨打中...请留意来自";
			// The prefix, meaning "calling... please watch for a call from", is 13 characters
			// long. An 11-character displayNumber is therefore highlighted from index 13 to 24.
			final int start = text1.length();
			final int end = start + apiResponse.displayNumber.length();
			SpannableStringBuilder spannable = new SpannableStringBuilder(text1 + apiResponse.displayNumber
					+ "的电话");
			spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			voiceRequest.fragment.voiceCallButton.setText(spannable);
			// Clickability is not restored anywhere in the shown code, so a second voice call is
			// not possible from this view.
			voiceRequest.fragment.voiceCallButton.setClickable(false);
		}
	}

	@Override
	public void onError(BaseException exception) {
		ApiManager.showError(voiceRequest.fragment.getActivity(), exception);
		voiceRequest.fragment.hideLoading();
	}
}
