/*
 * Decides whether the credit list may request another page.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class NewCreditHasMoreListener implements PullListView2.HasMoreChecker {

	final NewCreditActivity activity;

	NewCreditHasMoreListener(final NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean hasMoreData() {
		// No reply has been stored before the first load, so loading is allowed.
		if (activity.response == null) {
			return true;
		}
		// E.g. 10 rows of a totalNumber of 25 returns true; at 25 the footer is hidden and a
		// no-more notice is shown.
		if (activity.adapter.getCount() < activity.response.totalNumber) {
			return true;
		}
		activity.listView.hideFooter();
		activity.showText(R.string.no_more);
		return false;
	}

}
