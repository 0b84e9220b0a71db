/*
 * Reloads the order detail on click through the activity's loadOrderDetail; its click does exactly
 * what OrderDetailRetryListener's click does.
 */
package com.i360r.client;

import android.view.View;

final class OrderDetailReloadListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailReloadListener(final OrderDetailActivity orderDetailActivity) {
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
