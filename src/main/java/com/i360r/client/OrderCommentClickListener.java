/*
 * Opens the new-comment screen for the current order. It passes the order number, the delivery
 * staff id and the activity's order type, all read at click time from the activity's loaded
 * orderDetail.
 */
package com.i360r.client;

import android.view.View;

final class OrderCommentClickListener implements View.OnClickListener {

    OrderCommentClickListener(final OrderDetailActivity activity) {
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
        NewOrderCommentActivity.launch(activity, activity.orderDetail.orderNumber,
                activity.orderDetail.deliveryStaffId, activity.orderTypeCode);
    }
}
