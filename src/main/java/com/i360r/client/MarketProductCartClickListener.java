/*
 * Cart button on product detail: logged-out users go to login with a MODE_NONE selection event,
 * and others proceed to MarketProductDetailActivity.goCheckout.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.UserSession;

final class MarketProductCartClickListener implements View.OnClickListener {
	private final MarketProductDetailActivity activity;

	MarketProductCartClickListener(MarketProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!UserSession.getInstance().isLoggedIn()) {
			ResultHolders.SelectionHolder event = new ResultHolders.SelectionHolder();
			event.value = ResultHolders.SelectionHolder.MODE_NONE;
			LoginActivity.startWithShowCartEvent(activity, event);
			return;
		}
		MarketProductDetailActivity.goCheckout(activity);
	}
}
