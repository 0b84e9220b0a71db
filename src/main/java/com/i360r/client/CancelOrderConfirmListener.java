/*
 * Runs when the cancel dialog is confirmed. It picks the cancel endpoint by the activity's order
 * type and passes a CancelOrderCallback chained to itself.
 */
package com.i360r.client;

import android.content.DialogInterface;

import com.i360r.client.manager.ApiManager;

final class CancelOrderConfirmListener implements DialogInterface.OnClickListener {

    CancelOrderConfirmListener(final CancelOrderClickListener parent) {
        this.parent = parent;
    }

    final CancelOrderClickListener parent;

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        final CancelOrderCallback callback = new CancelOrderCallback(this);
        // TAKEAWAY orders are cancelled by orderDetail.id and SUPERMARKET orders by orderNumber;
        // any other type code sends no request.
        if (parent.activity.orderTypeCode.equals("TAKEAWAY")) {
            ApiManager.getInstance().cancelTakeawayOrder(parent.activity.orderDetail.id, callback);
        } else if (parent.activity.orderTypeCode.equals("SUPERMARKET")) {
            ApiManager.getInstance().cancelOrder(parent.activity.orderDetail.orderNumber, callback);
        }
    }
}
