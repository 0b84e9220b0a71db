/*
 * Button handler that cancels the dialog it was built with; unlike dismiss, cancel also notifies
 * the dialog's cancel listener.
 */
package com.i360r.client;

import android.app.Dialog;
import android.view.View;

final class ConfirmOrderDialogCancelClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;
	final Dialog dialog;
	ConfirmOrderDialogCancelClickListener(ConfirmOrderActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
