/*
 * Tells the pull list whether another comment page exists by comparing the adapter's row count
 * with the store's total comment count. It hides the footer whenever the answer is no.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class StoreDetailHasMoreChecker implements PullListView2.HasMoreChecker
{
	final StoreDetailActivity activity;

	StoreDetailHasMoreChecker(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean hasMoreData()
	{
		// Before any detail reply is stored there is no total to compare with, so the no-more text
		// is shown.
		if (activity.detailResponse == null) {
			activity.pullListView.hideFooter();
			activity.showText(R.string.no_more);
			return false;
		} else if (activity.adapter.getCount() >= activity.detailResponse.businessAreaStoreDetail.commentTotalNumber) {
			activity.pullListView.hideFooter();
			return false;
		} else {
			return true;
		}
	}
}
