/*
 * Retry button: reloads the cart summary fragment on the product detail screen.
 */
package com.i360r.client;

import android.view.View;

/**
 * 重新加载购物车
 * 
 */
final class MarketProductRetryClickListener implements View.OnClickListener {
	private final MarketProductDetailActivity activity;

	MarketProductRetryClickListener(MarketProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.briefListFragment.refresh();
	}
}
