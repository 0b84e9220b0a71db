/*
 * Delivery time row click. It builds display labels from the checkout's deliverable times,
 * preselects the label that matches the manager's stored time, and opens a picker.
 * DeliveryTimePickerCallback maps the chosen index back into checkout.deliverableTimes.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.CheckoutManager;

import java.util.ArrayList;
import java.util.List;

final class ConfirmOrderDeliveryTimeClickListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;
    final CheckoutManager addressManager;
    
    ConfirmOrderDeliveryTimeClickListener(ConfirmOrderActivity activity, CheckoutManager addressManager) {
        this.activity = activity;
        this.addressManager = addressManager;
    }

    @Override
    public void onClick(View v) {
        // With no times it shows a message that some items can't be supplied and opens no picker.
        if (activity.checkout.deliverableTimes == null || activity.checkout.deliverableTimes.size() <= 0) {
            activity.showText("当前有部分商品无法提供，请重新选择");
            return;
        }
        ArrayList<String> items = new ArrayList<String>(activity.checkout.deliverableTimes);
        if (items.size() > 0) {
            if (activity.checkout.scheduled) {
                // the picker shows the short prompt, the stored list keeps the full hint
                String label = "订单中包含预订商品，请选择期望送达时间";
                // The first time, the hint goes into slot 0 of both lists so their indices stay
                // aligned. When the hint is already present, slot 0 is overwritten instead, so
                // repeated clicks don't stack hints.
                if (!activity.checkout.deliverableTimes.contains(label)) {
                    items.add(0, "请选择期望送达时间");
                    activity.checkout.deliverableTimes.add(0, label);
                } else {
                    items.set(0, "请选择期望送达时间");
                    activity.checkout.deliverableTimes.set(0, label);
                }
            } else {
                // Without scheduling, slot 0 changes only on screen: "12:30" is shown as "deliver
                // now (12:30)", while deliverableTimes keeps "12:30".
                items.set(0, "立即送（" + items.get(0) + "）");
            }
        }
        String selectedItem = addressManager.getDeliveryTime();
        // When no label equals the stored time, the picker opens at index 0.
        int selectedIndex = 0;
        if (selectedItem != null) {
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i).equals(selectedItem)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        
        activity.showPickerDialog(items, selectedIndex, new DeliveryTimePickerCallback(this));
    }
}
