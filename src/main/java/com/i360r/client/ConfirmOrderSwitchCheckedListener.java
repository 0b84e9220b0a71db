/*
 * Balance switch listener. It records in the checkout manager whether the account balance is used,
 * then redraws the summary so it follows the new setting.
 */
package com.i360r.client;

import android.widget.CompoundButton;

import com.i360r.client.manager.CheckoutManager;

final class ConfirmOrderSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ConfirmOrderActivity activity;
    final CheckoutManager manager;
    ConfirmOrderSwitchCheckedListener(ConfirmOrderActivity activity, CheckoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        manager.setUseBalance(isChecked);
        activity.refreshSummary();
    }
}
