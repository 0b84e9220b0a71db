/*
 * Decides whether the coupon list may request another page.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class NewCouponHasMoreListener implements PullListView2.HasMoreChecker {
	final NewCouponActivity activity;

	NewCouponHasMoreListener(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean hasMoreData() {
		// Loading is allowed until the first refresh has stored a reply.
		if (activity.response == null) {
			return true;
		}

		// Refresh adds every available coupon, while load-more pages add only unavailable ones, so
		// the total is the available list's size plus unavailableCouponTotalNumber; e.g. 3 + 20 =
		// 23.
		final int total = activity.response.availableCoupons.size()
				+ activity.response.unavailableCouponTotalNumber;

		if (activity.adapter.getCount() < total) {
			return true;
		}
		activity.listView.hideFooter();
		activity.showText(R.string.no_more);
		return false;
	}

}
