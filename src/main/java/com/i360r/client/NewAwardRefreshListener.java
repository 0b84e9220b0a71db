/*
 * Keeps the award activity so that each refresh event the pull list raises can be passed to its
 * static loader.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

/**
 * Forwards pull-to-refresh on the award list to NewAwardActivity.loadHome.
 */
final class NewAwardRefreshListener implements PullListView2.RefreshListener {

	/**
	 * The activity whose static loadHome runs on each refresh.
	 */
	final NewAwardActivity activity;

	NewAwardRefreshListener(final NewAwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		NewAwardActivity.loadHome(activity);
	}

}
