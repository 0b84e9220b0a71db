/*
 * Handles the confirm button of a two-button dialog. It first runs the optional DialogInterface
 * listener and then closes the dialog.
 */
package com.i360r.client.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/* package */ final class DialogConfirmClickListener2 implements View.OnClickListener {
    /* package */ DialogConfirmClickListener2(TabStoreFragment fragment,
                                DialogInterface.OnClickListener listener,
                                Dialog dialog) {
        this.fragment = fragment;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            // The dialog is passed along with a fixed which value of 1.
            // LocationSettingsClickListener2, which is the listener given here, does not read that
            // value.
            listener.onClick(dialog, 1);
        }
        // dismiss() rather than cancel(), so confirming does not fire the dialog's cancel
        // listener.
        dialog.dismiss();
    }

    /* package */ final Dialog dialog;
    /* package */ final DialogInterface.OnClickListener listener;
    /* package */ final TabStoreFragment fragment;
}
