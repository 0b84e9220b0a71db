/*
 * Refreshes the cart summary fragment on the market home screen when the button is tapped.
 */
package com.i360r.client;

import android.view.View;

final class MarketHomeRefreshClickListener implements View.OnClickListener {
	private final MarketHomeActivity activity;

	MarketHomeRefreshClickListener(MarketHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cartBriefListFragment.refresh();
	}
}
