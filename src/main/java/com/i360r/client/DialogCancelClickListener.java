/*
 * Cancel button: it cancels rather than dismisses, so the dialog's OnCancelListener runs just as
 * on a back press.
 */
package com.i360r.client;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;

    DialogCancelClickListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
