/*
 * Keeps the favorite store activity so that each refresh event the pull list raises is passed to
 * its static store loader.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

/**
 * Forwards pull-to-refresh on the favorite store list to NewFavoriteStoreActivity.loadStores.
 */
final class NewFavoriteStoreRefreshListener implements PullListView2.RefreshListener {

	/**
	 * The activity whose static loadStores runs on refresh.
	 */
	final NewFavoriteStoreActivity activity;

	NewFavoriteStoreRefreshListener(final NewFavoriteStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		NewFavoriteStoreActivity.loadStores(activity);
	}

}
