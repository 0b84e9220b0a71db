/*
 * Handles the register screen's voice-call button. It validates the mobile number and starts the
 * same random-code request as the SMS path, but continues through
 * RegisterVoiceCallRequestCallback. Unlike the SMS click, it does not touch the SMS observer or
 * lastSendTime.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;

final class RegisterVoiceCallClickListener implements View.OnClickListener {
	final RegisterFragment fragment;

	RegisterVoiceCallClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String mobile = fragment.accountEdit.getText().toString();
		String text = Validator.validateMobile(mobile);
		if (text != null) {
			fragment.showToast(text);
			return;
		}

		// The loading indicator stays up until RegisterVoiceCallResultCallback or an error handler
		// hides it.
		fragment.showLoading();
		ApiManager.getInstance().fetchRandomCode(new RegisterVoiceCallRequestCallback(fragment, mobile));
	}
}
