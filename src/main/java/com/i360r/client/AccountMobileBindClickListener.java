/*
 * Click handler for the account screen's mobile row: when the session has no login response, or
 * its customer has no mobile, it opens phone binding; otherwise it opens the verification-method
 * chooser.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.UserSession;

final class AccountMobileBindClickListener implements View.OnClickListener {
	final AccountInfoActivity activity;
	AccountMobileBindClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        if (UserSession.getInstance().getUserLoginResponse() == null
                || UserSession.getInstance().getUserLoginResponse().customer.mobile == null) {
            BindPhoneActivity.start(activity);
        } else {
            VerifyWaySelActivity.start(activity);
        }
    }
}
