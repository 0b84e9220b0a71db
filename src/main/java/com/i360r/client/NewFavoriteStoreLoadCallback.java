/*
 * Appends a further page of favorite stores and ends the load-more state; on failure it reports
 * the error and cancels the load-more. The stored response is left as is, so the has-more total
 * stays the one from the last refresh.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.FavoriteStoreResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewFavoriteStoreLoadCallback implements ResponseCallback {

	final NewFavoriteStoreActivity activity;

	NewFavoriteStoreLoadCallback(final NewFavoriteStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		final FavoriteStoreResponse storeResponse = (FavoriteStoreResponse) response;
		NewFavoriteStoreActivity.addStores(activity, storeResponse.takeawayStoreVOs);
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishMoreLoad();
	}

	@Override
	public void onError(BaseException error) {
		ApiManager.showError(activity, error);
		activity.listView.cancelMoreLoad();
	}
}
