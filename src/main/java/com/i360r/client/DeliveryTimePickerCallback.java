/*
 * Picker callback for delivery time. The index is looked up in checkout.deliverableTimes, not in
 * the display labels, and the result is stored in the manager.
 */
package com.i360r.client;

import com.i360r.view.picker.OptionPicker;

final class DeliveryTimePickerCallback implements OptionPicker.ItemChangeListener {
    final ConfirmOrderDeliveryTimeClickListener outer;
    
    DeliveryTimePickerCallback(ConfirmOrderDeliveryTimeClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemChanged(int index) {
        outer.addressManager.setDeliveryTime(outer.activity.checkout.deliverableTimes.get(index));
        // The best coupon is reselected before the summary is refreshed.
        outer.activity.selectBestCoupon();
        outer.activity.refreshSummary();
    }
}
