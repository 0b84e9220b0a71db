/*
 * Hands each pull-to-refresh on the activities list to ActivitiesActivity.refreshActivities, using
 * the activity held since construction.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class ActivitiesRefreshListener implements PullListView2.RefreshListener {

	private final ActivitiesActivity activity;

	ActivitiesRefreshListener(ActivitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		ActivitiesActivity.refreshActivities(activity);
	}
}
