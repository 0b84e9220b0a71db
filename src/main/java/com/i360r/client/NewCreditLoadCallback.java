/*
 * Applies a first or refreshed credit reply. It clears and refills the list, shows the empty view
 * only when totalNumber is 0, and stores the reply for the has-more check. It also reveals the
 * header and writes the accumulated, used and remaining point totals into it. On failure it
 * reports the error and marks the refresh as failed.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CreditResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewCreditLoadCallback implements ResponseCallback {

	final NewCreditActivity activity;

	NewCreditLoadCallback(final NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		final CreditResponse creditResponse = (CreditResponse) response;
		activity.adapter.clear();
		if (creditResponse.totalNumber == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}
		activity.response = creditResponse;

		// The header is made visible only once a reply has arrived.
		activity.headerView.setVisibility(View.VISIBLE);
		NewCreditActivity.addCredits(activity, creditResponse.bonusPoints);
		// Concatenating with an empty string turns each number into text, because setText with an
		// int is read as a resource id.
		activity.currentText.setText("" + creditResponse.accumulativePoints);
		activity.usedText.setText("" + creditResponse.usedPoints);
		activity.unusedText.setText("" + creditResponse.remainingPoints);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onError(final BaseException error) {
		ApiManager.showError(activity, error);
		activity.listView.onRefreshFailed();
	}
}
