/*
 * Click handler for the search screen's checkout button. It opens the market cart, or for a
 * logged-out user it goes to login first.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.UserSession;

/**
 * "去结算" on the search screen: logged-out users log in first, then the market cart opens.
 */
final class CartListener implements View.OnClickListener {
    final MarketSearchActivity activity;

    CartListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A logged-out user starts login with a SelectionHolder whose value is MODE_NONE. The
        // early return keeps the cart from opening before login.
        if (!UserSession.getInstance().isLoggedIn()) {
            ResultHolders.SelectionHolder event = new ResultHolders.SelectionHolder();
            event.value = ResultHolders.SelectionHolder.MODE_NONE;
            LoginActivity.startWithShowCartEvent(activity, event);
            return;
        }
        MarketCartActivity.start(activity);
    }
}
