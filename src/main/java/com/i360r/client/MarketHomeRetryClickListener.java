/*
 * Retry button: hides the empty view, then asks MarketHomeActivity to load the store home again.
 */
package com.i360r.client;

import android.view.View;

final class MarketHomeRetryClickListener implements View.OnClickListener {
	private final MarketHomeActivity activity;

	MarketHomeRetryClickListener(MarketHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emptyView.setVisibility(View.GONE);
		activity.loadStoreHome();
	}
}
