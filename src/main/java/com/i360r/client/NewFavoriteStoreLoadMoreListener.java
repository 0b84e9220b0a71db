/*
 * Requests the next page of favorite stores and hands the reply to NewFavoriteStoreLoadCallback.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.view.pulllistview.PullListView2;

final class NewFavoriteStoreLoadMoreListener implements PullListView2.MoreListener {

	final NewFavoriteStoreActivity activity;

	NewFavoriteStoreLoadMoreListener(final NewFavoriteStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreRequested() {
		// Assumes 15 stores per page: 30 loaded rows give page 3, and 20 rows give page 2.
		final int nextPage = 1 + activity.adapter.getCount() / 15;
		ApiManager.getInstance().fetchFavoriteStores(nextPage,
				new NewFavoriteStoreLoadCallback(activity));
	}
}
