/*
 * Opens VerifyPhoneActivity when the phone option on the verify-way screen is tapped.
 */
package com.i360r.client;

import android.view.View;

final class VerifyWaySelPhoneListener implements View.OnClickListener {

	final VerifyWaySelActivity activity;
	
	VerifyWaySelPhoneListener(VerifyWaySelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		VerifyPhoneActivity.start(activity);
	}
	
}
