/*
 * Appends a further page of credit records without clearing the list, then ends the load-more
 * state; on failure it shows the error and cancels the load-more.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CreditResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewCreditMoreCallback implements ResponseCallback {

	final NewCreditActivity activity;

	NewCreditMoreCallback(final NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		final CreditResponse creditResponse = (CreditResponse) response;
		// The reply is not stored on the activity, and the point totals are left alone, so the
		// header and the has-more total stay as set by the last refresh.
		NewCreditActivity.addCredits(activity, creditResponse.bonusPoints);
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishMoreLoad();
	}

	@Override
	public void onError(final BaseException error) {
		ApiManager.showError(activity, error);
		activity.listView.cancelMoreLoad();
	}
}
