/*
 * Passes each load-more request from the pull list on to the activity's requestComments.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class StoreDetailLoadMoreListener implements PullListView2.MoreListener
{
	final StoreDetailActivity activity;

	StoreDetailLoadMoreListener(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onMoreRequested()
	{
		activity.requestComments();
	}
}
