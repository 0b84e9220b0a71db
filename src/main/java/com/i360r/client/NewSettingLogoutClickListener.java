/*
 * Passes a tap on the logout control to the static NewSettingActivity.confirmLogout, together with
 * the owning activity.
 */
package com.i360r.client;

import android.view.View;

final class NewSettingLogoutClickListener implements View.OnClickListener {
    
    final NewSettingActivity activity;
    
    NewSettingLogoutClickListener(NewSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NewSettingActivity.confirmLogout(activity);
    }

}
