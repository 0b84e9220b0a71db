/*
 * Follows the promotion switch by turning the NOTIFICATION_PROMOTION push tag on or off. Each
 * change passes the activity and the checked state to PushHelper.setTagEnabled.
 */
package com.i360r.client;

import android.widget.CompoundButton;

import com.i360r.client.push.PushHelper;

final class PromotionNotificationListener implements CompoundButton.OnCheckedChangeListener {
    
    final NewSettingActivity activity;

    PromotionNotificationListener(NewSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        PushHelper.getInstance();
        PushHelper.setTagEnabled(activity,
                                 "NOTIFICATION_PROMOTION",
                                 isChecked);
    }

}
