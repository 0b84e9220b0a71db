/*
 * Retries Weixin payment from the pay result screen. It picks the endpoint by the activity's order
 * type and hands the reply to PayResultPayCallback, which can show the button held here again on
 * error.
 */
package com.i360r.client;

import android.view.View;
import android.widget.Button;

import com.i360r.client.manager.ApiManager;

final class PayButtonClickListener implements View.OnClickListener {

    PayButtonClickListener(final PayResultActivity activity, final Button payButton) {
        this.activity = activity;
        this.button = payButton;
    }

    final PayResultActivity activity;
    final Button button;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {

        final PayResultPayCallback callback = new PayResultPayCallback(this);
        // Both order types pass the same activity.orderId; a type other than TAKEAWAY or
        // SUPERMARKET sends no request.
        if (activity.orderTypeCode.equals("TAKEAWAY")) {
            ApiManager.getInstance().payTakeawayWithWeixin(activity.orderId, callback);
        } else if (activity.orderTypeCode.equals("SUPERMARKET")) {
            ApiManager.getInstance().payOrderWithWeixin(activity.orderId, callback);
        }
    }
}
