/*
 * Handles the reply to a load-more request on the wallet list.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.WalletDetailResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class WalletPageCallback implements ResponseCallback {

	final WalletActivity activity;

	WalletPageCallback(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		WalletDetailResponse ret = (WalletDetailResponse) response;
		// Appends the new page to the existing rows, unlike the refresh callback, which clears
		// them first.
		activity.adapter.addWallets(ret.details);
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishMoreLoad();
	}

	@Override
	public void onError(BaseException e) {
		ApiManager.showError(activity, e);
		// cancelMoreLoad ends the footer's loading state; the rows already shown are left
		// unchanged.
		activity.listView.cancelMoreLoad();
	}

}
