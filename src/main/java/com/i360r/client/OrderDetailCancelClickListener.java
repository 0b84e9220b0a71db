package com.i360r.client;

import android.view.View;

final class OrderDetailCancelClickListener implements View.OnClickListener {
    
    final OrderDetailActivity activity;
    
    OrderDetailCancelClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opens the delivery status of this order through the activity's static helper.
        OrderDetailActivity.loadOrderStatus(activity);
    }

}
