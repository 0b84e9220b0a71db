/*
 * Cancels the dialog it was built with when the view is clicked, which also fires that dialog's
 * OnCancelListener if one is set.
 */
package com.i360r.client.fragment;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {

	final TabHomeFragment fragment;
	final Dialog dialog;

	DialogCancelClickListener(TabHomeFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
