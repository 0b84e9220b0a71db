package com.i360r.client;

import android.view.View;

/**
 * Shows the share fragment. OrderDetailLoadCallback sets its shareData when sharing is
 * enabled.
 */
final class ShareClickListener implements View.OnClickListener {

    ShareClickListener(final OrderDetailActivity activity) {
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
        activity.shareFragment.expand();
    }
}
