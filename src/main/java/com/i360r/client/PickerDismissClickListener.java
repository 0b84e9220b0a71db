/*
 * A click on the picker in showPickerDialog closes its dialog; the selection reaches the caller
 * through the item-change listener.
 */
package com.i360r.client;

import android.app.Dialog;
import android.view.View;

final class PickerDismissClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;

    PickerDismissClickListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
