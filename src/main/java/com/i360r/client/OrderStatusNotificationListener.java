/*
 * Turns the order-status push tag, NOTIFICATION_ORDERSTATUS, on or off to follow the switch. Each
 * change passes the activity and the checked state to PushHelper.setTagEnabled.
 */
package com.i360r.client;

import android.widget.CompoundButton;

import com.i360r.client.push.PushHelper;

final class OrderStatusNotificationListener implements CompoundButton.OnCheckedChangeListener {
    
    final NewSettingActivity activity;
    
    OrderStatusNotificationListener(NewSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        PushHelper.getInstance();
        PushHelper.setTagEnabled(activity,
                                 "NOTIFICATION_ORDERSTATUS",
                                 isChecked);
    }

}
