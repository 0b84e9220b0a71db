/*
 * Handles the register screen's send-code button. It validates the mobile number, arms the SMS
 * observer, and starts the two-step code request by asking ApiManager for a random code, with
 * RegisterSmsRequestCallback continuing the chain.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.util.SmsCodeObserver;

final class RegisterSendCodeClickListener implements View.OnClickListener {

	final RegisterFragment fragment;

	RegisterSendCodeClickListener(RegisterFragment fragment) {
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

		// The send time is recorded before the request and shared with the observer. The
		// observer's lastReceivedTime is set to the same instant.
		fragment.lastSendTime = System.currentTimeMillis();
		fragment.contentObserver.lastReceivedTime = fragment.lastSendTime;
		// Registration happens on every valid click and is not undone here. Only
		// RegisterFragment.onDestroy unregisters.
		fragment.getActivity().getContentResolver()
				.registerContentObserver(SmsCodeObserver.SMS_URI, true, fragment.contentObserver);

		// The loading indicator stays up until RegisterSmsResultCallback or an error handler hides
		// it.
		fragment.showLoading();
		ApiManager.getInstance().fetchRandomCode(new RegisterSmsRequestCallback(fragment, mobile));
	}
}
