/*
 * Sends a reminder for the order shown on the detail screen, using orderDetail's id. The callback
 * reaches the activity through this listener.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;

final class OrderReminderClickListener implements View.OnClickListener {
    
    final OrderDetailActivity activity;
    
    OrderReminderClickListener (OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ApiManager.getInstance().remindOrder(activity.orderDetail.id,
                                             new OrderReminderCallback(this));
    }

}
