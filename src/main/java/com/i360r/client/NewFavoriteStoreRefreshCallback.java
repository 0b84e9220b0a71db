/*
 * Replaces the favorite store list with a refreshed reply. It shows the empty view only when
 * totalNumber is 0, stores the reply for the has-more check, then ends the refresh. On failure it
 * reports the error, shows the empty view and marks the refresh as failed.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.FavoriteStoreResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewFavoriteStoreRefreshCallback implements ResponseCallback {

	final NewFavoriteStoreActivity activity;

	NewFavoriteStoreRefreshCallback(final NewFavoriteStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		final FavoriteStoreResponse storeResponse = (FavoriteStoreResponse) response;
		activity.adapter.clear();
		if (storeResponse.totalNumber == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}

		activity.response = storeResponse;
		NewFavoriteStoreActivity.addStores(activity, storeResponse.takeawayStoreVOs);
		activity.listView.onRefreshComplete();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(final BaseException error) {
		ApiManager.showError(activity, error);
		// The adapter is not cleared here, so rows from an earlier load stay in the list while the
		// empty view is shown.
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.listView.onRefreshFailed();
	}
}
