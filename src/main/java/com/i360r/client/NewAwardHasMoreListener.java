/*
 * Decides whether the award list may request another page.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class NewAwardHasMoreListener implements PullListView2.HasMoreChecker {

	final NewAwardActivity activity;

	NewAwardHasMoreListener(final NewAwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean hasMoreData() {
		// No reply has been stored before the first load finishes, so there is no total yet and
		// loading is allowed.
		if (activity.response == null) {
			return true;
		}
		// E.g. 20 rows of a totalNumber of 45 returns true; at 45 the footer is hidden and a
		// no-more notice is shown.
		if (activity.adapter.getCount() < activity.response.totalNumber) {
			return true;
		}
		activity.listView.hideFooter();
		activity.showText(R.string.no_more);
		return false;
	}

}
