/*
 * Appends a further page of awards without clearing the list, then ends the load-more state; on
 * failure it shows the error and cancels the load-more.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.DeliveryAwardResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewAwardMoreCallback implements ResponseCallback {

	final NewAwardActivity activity;

	NewAwardMoreCallback(final NewAwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		final DeliveryAwardResponse awardResponse = (DeliveryAwardResponse) response;
		// The reply is not stored on the activity, so the has-more check keeps using totalNumber
		// from the last refresh.
		NewAwardActivity.addAwards(activity, awardResponse.deliveryAwards);
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishMoreLoad();
	}

	@Override
	public void onError(final BaseException error) {
		ApiManager.showError(activity, error);
		activity.listView.cancelMoreLoad();
	}
}
