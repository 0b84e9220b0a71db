package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

/**
 * Forwards load-more requests on the credit list to NewCreditActivity.loadMore.
 */
final class NewCreditLoadMoreListener implements PullListView2.MoreListener {

	final NewCreditActivity activity;

	NewCreditLoadMoreListener(final NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreRequested() {
		NewCreditActivity.loadMore(activity);
	}

}
