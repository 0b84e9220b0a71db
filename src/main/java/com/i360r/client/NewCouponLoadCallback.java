/*
 * Handles a load-more page of coupons: it appends only the reply's unavailable coupons, then ends
 * the load-more state. On failure it cancels the load-more before showing the error.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CouponResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewCouponLoadCallback implements ResponseCallback {
	final NewCouponActivity activity;

	NewCouponLoadCallback(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		final CouponResponse couponResponse = (CouponResponse) response;
		// The stored response is not replaced, so the has-more total stays the one from the last
		// refresh.
		NewCouponActivity.addCoupons(activity, couponResponse.unavailableCoupons);
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishMoreLoad();
	}

	@Override
	public void onError(final BaseException error) {
		activity.listView.cancelMoreLoad();
		ApiManager.showError(activity, error);
	}
}
