/*
 * Handles back on the order detail screen. When the share panel exists and is expanded, back only
 * collapses it; otherwise the screen finishes.
 */
package com.i360r.client;

import android.view.View;

final class OrderDetailBackClickListener implements View.OnClickListener {
    
    final OrderDetailActivity activity;
    
    OrderDetailBackClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.shareFragment != null && activity.shareFragment.expanded) {
            activity.shareFragment.collapse();
        } else {
            activity.finish();
        }
    }
    
}
