/*
 * Runs when the user confirms the cancel dialog, and sends the cancel request that matches the
 * order type, with a CancelCallback that points back here for the reply.
 */
package com.i360r.client.adapter;

import android.content.DialogInterface;

import com.i360r.client.adapter.OrderBriefAdapter.OrderBriefHolder;
import com.i360r.client.manager.ApiManager;

final class CancelConfirmListener implements DialogInterface.OnClickListener {

    final CancelClickListener cancelClickListener;
    final OrderBriefHolder holder;

    CancelConfirmListener(CancelClickListener cancelClickListener, OrderBriefHolder holder) {
        this.cancelClickListener = cancelClickListener;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CancelCallback cancelCallback = new CancelCallback(this);
        // 取消外卖订单
        if ("TAKEAWAY".equals(holder.orderBrief.orderTypeCode)) {
            // Takeaway orders are cancelled by numeric id and supermarket orders by order number.
            // Any other orderTypeCode sends nothing, so no callback runs and the user gets no
            // reply.
            ApiManager.getInstance().cancelTakeawayOrder(holder.orderBrief.id, cancelCallback);
        } else if ("SUPERMARKET".equals(holder.orderBrief.orderTypeCode)) {
            ApiManager.getInstance().cancelOrder(holder.orderBrief.orderNumber, cancelCallback);
        }
    }

}
