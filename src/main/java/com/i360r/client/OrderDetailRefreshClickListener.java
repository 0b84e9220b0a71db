package com.i360r.client;

import android.view.View;

final class OrderDetailRefreshClickListener implements View.OnClickListener {
    
    final OrderDetailActivity activity;
    
    OrderDetailRefreshClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Looks up the store's business area before opening the store.
        OrderDetailActivity.loadStoreAreaInfo(activity);
    }
    
}
