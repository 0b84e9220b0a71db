package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

/**
 * Forwards load-more requests on the coupon list to NewCouponActivity.loadMoreUnavailable.
 */
final class NewCouponLoadMoreListener implements PullListView2.MoreListener {
	final NewCouponActivity activity;

	NewCouponLoadMoreListener(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreRequested() {
		NewCouponActivity.loadMoreUnavailable(activity);
	}

}
