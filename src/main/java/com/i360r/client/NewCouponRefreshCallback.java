/*
 * Replaces the coupon list with a refreshed reply. It clears the adapter, shows the empty view
 * only when there are neither available nor unavailable coupons, lists available coupons before
 * unavailable ones, and stores the reply for the has-more check. On failure it marks the refresh
 * as failed and reports the error.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CouponResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewCouponRefreshCallback implements ResponseCallback {

	final NewCouponActivity activity;

	NewCouponRefreshCallback(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		final CouponResponse couponResponse = (CouponResponse) response;
		activity.adapter.clear();
		// E.g. 0 available and 5 unavailable coupons still hides the empty view, because both
		// counts must be zero.
		if (couponResponse.availableCoupons.size() == 0
				&& couponResponse.unavailableCouponTotalNumber == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}

		NewCouponActivity.addCoupons(activity, couponResponse.availableCoupons);
		NewCouponActivity.addCoupons(activity, couponResponse.unavailableCoupons);
		activity.response = couponResponse;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();

	}

	@Override
	public void onError(final BaseException error) {
		activity.listView.onRefreshFailed();
		ApiManager.showError(activity, error);
	}
}
