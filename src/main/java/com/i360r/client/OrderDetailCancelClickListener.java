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
        // Delegates to the activity's static cancelOrder helper.
        OrderDetailActivity.cancelOrder(activity);
    }

}
