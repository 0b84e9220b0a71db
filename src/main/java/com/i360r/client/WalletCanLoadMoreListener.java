/*
 * Tells the pull list whether more wallet rows exist by comparing the adapter's row count with the
 * server's totalNumber.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class WalletCanLoadMoreListener implements PullListView2.HasMoreChecker {

	final WalletActivity activity;

	WalletCanLoadMoreListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean hasMoreData() {
		// When all rows are loaded, for example 20 loaded of a total of 20, the check also hides
		// the footer and shows a no-more message before returning false.
		if (activity.adapter.getCount() >= activity.walletDetail.totalNumber) {
			activity.listView.hideFooter();
			activity.showText(R.string.no_more);
			return false;
		} else {
			return true;
		}
	}
}
