/*
 * Opens NewOrderCommentActivity from the order list for the clicked row. It passes the order
 * number, delivery staff id and order type, all read from the OrderBriefHolder in the button's
 * tag.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.NewOrderCommentActivity;
import com.i360r.client.adapter.OrderBriefAdapter.OrderBriefHolder;

final class CommentClickListener implements OnClickListener {
    final OrderBriefAdapter adapter;

    CommentClickListener(OrderBriefAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        OrderBriefHolder holder = (OrderBriefHolder) v.getTag();
        NewOrderCommentActivity.launch(adapter.activity, holder.orderBrief.orderNumber, holder.orderBrief.deliveryStaffId,
                holder.orderBrief.orderTypeCode);
    }
}
