/*
 * Turns a pull-to-refresh on the store detail list into a new requestStoreDetail call;
 * StoreDetailResponseCallback then closes the refresh.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class StoreDetailRefreshListener implements PullListView2.RefreshListener
{

	final StoreDetailActivity activity;

	StoreDetailRefreshListener(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onRefresh()
	{
		activity.requestStoreDetail();
	}
}
