/*
 * New-credit entry on the credit manager screen; it only starts NewCreditActivity from that
 * activity.
 */
package com.i360r.client;

import android.view.View;

final class CreditManagerNewCreditClickListener implements View.OnClickListener {
    final CreditManagerActivity activity;
    CreditManagerNewCreditClickListener(CreditManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        NewCreditActivity.start(activity);
    }
}
