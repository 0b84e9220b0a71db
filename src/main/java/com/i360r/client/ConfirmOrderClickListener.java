package com.i360r.client;

import android.view.View;

/**
 * Submit button. Everything it does is left to confirmSubmit.
 */
final class ConfirmOrderClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;
	ConfirmOrderClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        ConfirmOrderActivity.confirmSubmit(activity);
    }
}
