/*
 * Forwards the pull list's load-more request to WalletActivity.loadMoreWallet.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class WalletLoadMoreListener implements PullListView2.MoreListener {

	final WalletActivity activity;

	WalletLoadMoreListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreRequested() {
		activity.loadMoreWallet();
	}

}
