/*
 * Keeps the credit activity so that each refresh event the pull list raises is passed to its
 * static loader.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

/**
 * Forwards pull-to-refresh on the credit list to NewCreditActivity.loadHome.
 */
final class NewCreditRefreshListener implements PullListView2.RefreshListener {

	/**
	 * The activity whose static loadHome runs on refresh.
	 */
	final NewCreditActivity activity;

	NewCreditRefreshListener(final NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		NewCreditActivity.loadHome(activity);
	}

}
