/*
 * Tells the pull list whether more activities can load by comparing loaded rows with the
 * response's totalNumber.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class ActivitiesHasMoreListener implements PullListView2.HasMoreChecker {

	final ActivitiesActivity activity;

	ActivitiesHasMoreListener(final ActivitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean hasMoreData() {
		// Requires activity.response to be set; once the count reaches the total, the footer is
		// hidden and a no-more notice is shown.
		if (activity.adapter.getCount() >= activity.response.totalNumber) {
			activity.pullListView.hideFooter();
			activity.showText(R.string.no_more);
			return false;
		}
		return true;
	}

}
