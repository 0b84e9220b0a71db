package com.i360r.client;

import android.view.View;

/**
 * 提交购物车
 * 
 */
final class MarketCartClickListener implements View.OnClickListener {
	private final MarketCartActivity activity;

	MarketCartClickListener(MarketCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Submit button; all checkout logic lives in MarketCartActivity.checkout.
		MarketCartActivity.checkout(activity);
	}
}
