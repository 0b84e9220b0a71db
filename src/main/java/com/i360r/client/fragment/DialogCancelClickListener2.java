/*
 * Closes the given dialog when its cancel button is clicked. cancel() is used rather than
 * dismiss(), so any OnCancelListener set on the dialog also runs.
 */
package com.i360r.client.fragment;

import android.app.Dialog;
import android.view.View;

/* package */ final class DialogCancelClickListener2 implements View.OnClickListener {
    /* package */ DialogCancelClickListener2(TabStoreFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }

    /* package */ final Dialog dialog;
    /* package */ final TabStoreFragment fragment;
}
