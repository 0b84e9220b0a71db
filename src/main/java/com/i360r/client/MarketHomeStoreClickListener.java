/*
 * Opens StoreDetailActivity with the activity's storeBrief as read at click time, not when the
 * listener was made.
 */
package com.i360r.client;

import android.view.View;

/**
 * 查看门店详情按钮
 * 
 */
final class MarketHomeStoreClickListener implements View.OnClickListener {
	private final MarketHomeActivity activity;

	MarketHomeStoreClickListener(MarketHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		StoreDetailActivity.start(activity, activity.storeBrief);
	}
}
