/*
 * Handles a row's remind button by sending a remind-order request for the order id in the button's
 * holder. Each request gets a new RemindCallback, which reaches this listener's activity to report
 * the result.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.BaseActivity;
import com.i360r.client.adapter.OrderBriefAdapter.OrderBriefHolder;
import com.i360r.client.manager.ApiManager;

final class RemindClickListener implements OnClickListener {

    final OrderBriefAdapter adapter;
    final BaseActivity activity;

    RemindClickListener(OrderBriefAdapter adapter, BaseActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OrderBriefHolder holder = (OrderBriefHolder) v.getTag();
        ApiManager.getInstance().remindOrder(holder.orderBrief.id, new RemindCallback(this));
    }
}
