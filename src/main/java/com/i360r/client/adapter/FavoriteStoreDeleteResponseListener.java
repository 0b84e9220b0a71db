/*
 * Handles the favorite delete reply: on success it drops the store id from the logged-in session
 * and asks the activity's list to refresh; on error it shows the error. Both paths hide the
 * loading indicator.
 */
package com.i360r.client.adapter;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class FavoriteStoreDeleteResponseListener implements
		ResponseCallback<BaseResponse> {
	final FavoriteStoreDeleteConfirmListener listener;
	/**
	 * An Integer, so remove below is called with the id as an object rather than as a position.
	 */
	final Integer storeId;

	FavoriteStoreDeleteResponseListener(
			FavoriteStoreDeleteConfirmListener listener, Integer storeId) {
		this.listener = listener;
		this.storeId = storeId;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		UserLoginResponse userLoginResponse = UserSession.getInstance()
				.getUserLoginResponse();
		userLoginResponse.favoriteStoreIds.remove(storeId);
		UserSession.getInstance().setUserLoginResponse(userLoginResponse);

		listener.listener.adapter.activity.hideLoading();

		listener.listener.adapter.activity.listView.rollbackToRefresh();
	}

	@Override
	public final void onError(BaseException error) {
		listener.listener.adapter.activity.hideLoading();
		ApiManager.showError(listener.listener.adapter.activity, error);
	}
}
