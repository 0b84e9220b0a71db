/*
 * Confirm button of the two-button dialog: it calls the optional listener with the dialog and
 * which = 1, then dismisses, so the dialog's cancel listener never runs.
 */
package com.i360r.client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class CancelConfirmClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    CancelConfirmClickListener(BaseActivity activity, DialogInterface.OnClickListener listener, Dialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, 1);
        }
        dialog.dismiss();
    }
}
