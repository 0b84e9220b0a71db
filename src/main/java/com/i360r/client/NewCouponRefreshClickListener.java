/*
 * On click, asks the coupon list to roll back to its refresh state through rollbackToRefresh.
 */
package com.i360r.client;

import android.view.View;

final class NewCouponRefreshClickListener implements View.OnClickListener {

	final NewCouponActivity activity;

	NewCouponRefreshClickListener(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.rollbackToRefresh();
	}

}
