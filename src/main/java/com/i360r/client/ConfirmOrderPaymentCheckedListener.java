/*
 * Payment radio group listener that stores the chosen payment way in the checkout manager.
 * checkedId is used directly as an index into avaliablePaymentWays, so each radio button's id must
 * equal its position in that list.
 */
package com.i360r.client;

import android.widget.RadioGroup;

import com.i360r.client.manager.CheckoutManager;

final class ConfirmOrderPaymentCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ConfirmOrderActivity activity;
    final CheckoutManager paymentManager;
    ConfirmOrderPaymentCheckedListener(ConfirmOrderActivity activity, CheckoutManager paymentManager) {
        this.activity = activity;
        this.paymentManager = paymentManager;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        paymentManager.setPaymentWay(activity.checkout.avaliablePaymentWays.get(checkedId));
    }
}
