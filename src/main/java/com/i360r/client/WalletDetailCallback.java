/*
 * Handles the first load or a refresh of the wallet. It shows the balance, replaces the list rows
 * when the reply has any, and ends the refresh indicator.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.WalletDetailResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class WalletDetailCallback implements ResponseCallback {

	final WalletActivity activity;

	WalletDetailCallback(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		WalletDetailResponse ret = (WalletDetailResponse) response;
		// The full reply is kept on the activity because WalletCanLoadMoreListener reads its
		// totalNumber.
		activity.walletDetail = ret;
		// Two decimals plus the yuan sign, for example 12.5 becomes 12.50元.
		activity.balanceText.setText(String.format("%.2f元", activity.walletDetail.wallet));
		// Rows are cleared and refilled only when the reply has some. A null or empty list shows
		// the empty view and leaves the old rows in the adapter.
		if (ret.details != null && ret.details.size() > 0) {
			activity.emptyView.setVisibility(View.GONE);
			activity.adapter.clear();
			activity.adapter.addWallets(activity.walletDetail.details);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onError(BaseException e) {
		ApiManager.showError(activity, e);
		activity.emptyView.setVisibility(View.VISIBLE);
		// On error the refresh indicator ends in its failed state.
		activity.listView.onRefreshFailed();
	}

}
