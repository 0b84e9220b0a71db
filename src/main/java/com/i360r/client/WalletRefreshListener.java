/*
 * Forwards the pull list's refresh gesture to WalletActivity.refreshWallet.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class WalletRefreshListener implements PullListView2.RefreshListener {

	final WalletActivity activity;

	WalletRefreshListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshWallet();
	}
}
