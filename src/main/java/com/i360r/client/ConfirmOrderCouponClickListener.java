/*
 * Coupon row click that opens the coupon screen in selection mode with the activity's current list
 * of available coupons.
 */
package com.i360r.client;

import android.view.View;

final class ConfirmOrderCouponClickListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;
    
    ConfirmOrderCouponClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewCouponActivity.startForSelect(activity, activity.availableCouponList);
    }
}
