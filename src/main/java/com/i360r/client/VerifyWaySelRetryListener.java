/*
 * Runs the activity's verifyCode again, the same call the keyboard Done action triggers.
 */
package com.i360r.client;

import android.view.View;

final class VerifyWaySelRetryListener implements View.OnClickListener {

	final VerifyWaySelActivity activity;
	
	VerifyWaySelRetryListener(VerifyWaySelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.verifyCode();
	}
	
}
