/*
 * Points rule click, built like the exchange handler. It needs a loaded credit index and a
 * logged-in session, then opens the rule URL with the token appended. Otherwise the tap does
 * nothing.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.UserSession;

final class CreditManagerBonusRuleClickListener implements View.OnClickListener {
    final CreditManagerActivity activity;
    CreditManagerBonusRuleClickListener(CreditManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.indexResponse != null && UserSession.getInstance().isLoggedIn()) {
            String url = activity.indexResponse.bonusPointRuleUrl + "?token=" + UserSession.getInstance().getToken();
            WebBrowserActivity.startWithActivity(activity, url, "积分规则");
        }
    }
}
