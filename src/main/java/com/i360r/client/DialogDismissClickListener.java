/*
 * Closes the given dialog and then expands the pay result screen's share fragment, so the sharing
 * panel takes over once the dialog is gone.
 */
package com.i360r.client;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    DialogDismissClickListener(final PayResultActivity activity, final Dialog dialogMain) {
        this.activity = activity;
        this.dialog = dialogMain;
    }

    final PayResultActivity activity;
    final Dialog dialog;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        // Dismissing does not run a cancel listener set on the dialog.
        dialog.dismiss();
        activity.shareFragment.expand();
    }
}
