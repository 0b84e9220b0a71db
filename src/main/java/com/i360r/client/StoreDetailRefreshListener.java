package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class StoreDetailRefreshListener implements PullListView2.MoreListener
{
	final StoreDetailActivity activity;

	StoreDetailRefreshListener(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Load-more callback of the list: fetches the next page of comments.
	 */
	@Override
	public final void onMoreRequested()
	{
		activity.requestComments();
	}
}
