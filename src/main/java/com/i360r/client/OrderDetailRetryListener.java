/*
 * Retries loading the order detail on click by calling the activity's loadOrderDetail, the same
 * call CancelOrderCallback makes after a cancel succeeds or fails.
 */
package com.i360r.client;

import android.view.View;

final class OrderDetailRetryListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailRetryListener(final OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        activity.loadOrderDetail();
    }
}
