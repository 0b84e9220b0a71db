/*
 * Expands the pay result screen's share fragment on click; unlike DialogDismissClickListener it
 * closes no dialog first.
 */
package com.i360r.client;

import android.view.View;

final class PayResultDismissClickListener implements View.OnClickListener {

    PayResultDismissClickListener(final PayResultActivity activity) {
        this.activity = activity;
    }

    final PayResultActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        activity.shareFragment.expand();
    }
}
