/*
 * Starts Weixin payment for the order on the detail screen and routes the reply to
 * PayOrderCallback, which finishes the activity once payment starts.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;

final class PayOrderClickListener implements View.OnClickListener {

    PayOrderClickListener(final OrderDetailActivity activity) {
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

        final PayOrderCallback payOrderCallback = new PayOrderCallback(this);
        // Takeaway pay uses orderDetail.id while supermarket pay uses orderDetail.orderNumber;
        // other type codes send nothing.
        if (activity.orderTypeCode.equals("TAKEAWAY")) {
            ApiManager.getInstance().payTakeawayWithWeixin(activity.orderDetail.id, payOrderCallback);
        } else if (activity.orderTypeCode.equals("SUPERMARKET")) {
            ApiManager.getInstance().payOrderWithWeixin(activity.orderDetail.orderNumber, payOrderCallback);
        }
    }
}
