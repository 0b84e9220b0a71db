/*
 * Handles the response to a voice verification call request in the password-reset fragment.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CallVerifyVoiceCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

import org.apache.commons.lang.StringUtils;

final class VoiceCodeCallback implements ResponseCallback {

	final FindPwdResetFragment fragment;
	VoiceCodeCallback(FindPwdResetFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onSuccess(BaseResponse response) {
		CallVerifyVoiceCodeResponse r = (CallVerifyVoiceCodeResponse)response;
		fragment.hideLoading();
		// The countdown starts and the voice button is disabled only on success, so a failed
		// request leaves the button usable.
		fragment.voiceCallCountdown.start();
		fragment.voiceCallButton.setEnabled(false);

		// The dialing message appears only when the response has a non-empty displayNumber.
		// Otherwise the warn text keeps its prior visibility, while onError hides it.
		if(r != null && StringUtils.isNotEmpty(r.displayNumber)) {
			fragment.warnText.setText(String.format("电话拨打中...请留意来自%s的电话", r.displayNumber));
			fragment.warnText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onError(BaseException e) {
		ApiManager.showError(fragment.getActivity(), e);
		fragment.warnText.setVisibility(View.GONE);
		fragment.hideLoading();
	}

}
