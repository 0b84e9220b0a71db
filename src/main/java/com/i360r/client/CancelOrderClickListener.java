/*
 * Opens a confirmation dialog with the prompt title and the confirm-cancel message. The
 * cancellation itself starts only from the CancelOrderConfirmListener attached to the dialog,
 * which reaches back to this listener's activity.
 */
package com.i360r.client;

import android.view.View;

final class CancelOrderClickListener implements View.OnClickListener {

    CancelOrderClickListener(final OrderDetailActivity activity) {
        this.activity = activity;
    }

    final OrderDetailActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {

        activity.showCancelConfirmDialog(activity.getString(R.string.prompt), activity.getString(R.string.confirm_cancel_order), null,
                new CancelOrderConfirmListener(this));
    }
}
