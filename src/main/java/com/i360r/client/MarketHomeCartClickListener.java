package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.UserSession;

/**
 * 查看门店购物车
 * 
 */
final class MarketHomeCartClickListener implements View.OnClickListener {
	private final MarketHomeActivity activity;

	MarketHomeCartClickListener(MarketHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Logged-out users go to login with a MODE_NONE selection event through the show-cart
		// entry point.
		if (!UserSession.getInstance().isLoggedIn()) {
			ResultHolders.SelectionHolder event = new ResultHolders.SelectionHolder();
			event.value = ResultHolders.SelectionHolder.MODE_NONE;
			LoginActivity.startWithShowCartEvent(activity, event);
			return;
		}
		// When logged in, the cart opens only after the store home reply has arrived; earlier taps
		// do nothing.
		if (activity.homeResponse != null) {
			MarketCartActivity.start(activity);
		}
	}
}
