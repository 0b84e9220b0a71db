/*
 * Refresh button on the credit manager screen that asks the activity to load the credit index
 * again.
 */
package com.i360r.client;

import android.view.View;

final class CreditManagerRefreshClickListener implements View.OnClickListener {
    final CreditManagerActivity activity;
    CreditManagerRefreshClickListener(CreditManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loadCreditIndex();
    }
}
