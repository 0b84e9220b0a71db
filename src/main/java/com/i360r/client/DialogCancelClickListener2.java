/*
 * Cancels the given dialog on click; the stored activity is not used by the click.
 */
package com.i360r.client;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener2 implements View.OnClickListener {

    DialogCancelClickListener2(final PayResultActivity activity, final Dialog dialogMain) {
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
        // cancel() also runs any cancel listener set on the dialog before dismissing it, unlike a
        // plain dismiss.
        dialog.cancel();
    }
}
