/*
 * After the delete dialog is confirmed, shows a loading indicator and sends an authenticated GET
 * to the favorite delete service with the store's id; FavoriteStoreDeleteResponseListener handles
 * the reply.
 */
package com.i360r.client.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

final class FavoriteStoreDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final FavoriteStoreDeleteClickListener listener;
	final View view;

	FavoriteStoreDeleteConfirmListener(
			FavoriteStoreDeleteClickListener listener, View v) {
		this.listener = listener;
		this.view = v;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.adapter.activity.showLoading(null);

		// The button's tag is the row holder set by FavoriteStoreAdapter, holding the store bound
		// last.
		FavoriteStoreAdapter.FavoriteStoreViewHolder holder = (FavoriteStoreAdapter.FavoriteStoreViewHolder) view
				.getTag();
		// Kept boxed for the response listener, which removes it from the session's favorite ids.
		Integer storeId = holder.store.id;

		ApiManager apiManager = ApiManager.getInstance();

		int id = holder.store.id;
		FavoriteStoreDeleteResponseListener callback = new FavoriteStoreDeleteResponseListener(this, storeId);
		RequestParams params = ApiManager.createAuthParams();
		params.put("storeId", id);
		GetRequest<BaseResponse> request = new GetRequest<>(apiManager.context,
				ApiManager.buildUrl("services/rs/favorite/delete"), params, BaseResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);

	}
}
