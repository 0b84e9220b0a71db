/*
 * Forwards a click to an optional DialogInterface listener and then dismisses the dialog, so the
 * listener runs while the dialog is still open.
 */
package com.i360r.client.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {

	final TabHomeFragment fragment;
	final DialogInterface.OnClickListener listener;
	final Dialog dialog;

	DialogConfirmClickListener(TabHomeFragment fragment, DialogInterface.OnClickListener listener, Dialog dialog) {
		this.fragment = fragment;
		this.listener = listener;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onClick(dialog, 1);
		}

		// Dismissing instead of cancelling keeps the dialog's OnCancelListener from firing on
		// confirm.
		dialog.dismiss();
	}
}
