/*
 * Cancel listener for a confirm-order dialog; when notified, it calls cancel on the same dialog
 * interface it receives.
 */
package com.i360r.client;

import android.content.DialogInterface;

final class ConfirmOrderDialogCancelListener implements DialogInterface.OnCancelListener {
	final ConfirmOrderActivity activity;
	ConfirmOrderDialogCancelListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
    }
}
