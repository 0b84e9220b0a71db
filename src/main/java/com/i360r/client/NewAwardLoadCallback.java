/*
 * Applies a first or refreshed award reply. It stores the reply for the has-more check, replaces
 * the adapter's rows, shows the empty view only when totalNumber is 0, writes the remaining award
 * count into the header and ends the refresh. On error it reports the problem and marks the
 * refresh as failed.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.DeliveryAwardResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class NewAwardLoadCallback implements ResponseCallback {

	final NewAwardActivity activity;

	NewAwardLoadCallback(final NewAwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		final DeliveryAwardResponse awardResponse = (DeliveryAwardResponse) response;
		activity.response = awardResponse;
		// Clearing first makes a refresh replace the rows instead of appending to them.
		activity.adapter.clear();
		if (awardResponse.totalNumber == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}
		activity.headerView.setText("您的剩余配送奖励次数为:"
				+ awardResponse.remainingCount);
		NewAwardActivity.addAwards(activity, awardResponse.deliveryAwards);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onError(final BaseException error) {
		ApiManager.showError(activity, error);
		activity.listView.onRefreshFailed();
	}

}
