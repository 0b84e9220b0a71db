/*
 * Keeps the coupon activity so that each refresh event the pull list raises is passed to its
 * static coupon loader.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

/**
 * Forwards pull-to-refresh on the coupon list to NewCouponActivity.loadCoupons.
 */
final class NewCouponRefreshListener implements PullListView2.RefreshListener {
	/**
	 * The activity whose static loadCoupons runs on refresh.
	 */
	final NewCouponActivity activity;

	NewCouponRefreshListener(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		NewCouponActivity.loadCoupons(activity);
	}

}
