package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

/**
 * Forwards load-more requests on the award list to NewAwardActivity.loadMore.
 */
final class NewAwardLoadMoreListener implements PullListView2.MoreListener {

	final NewAwardActivity activity;

	NewAwardLoadMoreListener(final NewAwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreRequested() {
		NewAwardActivity.loadMore(activity);
	}

}
