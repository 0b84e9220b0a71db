/*
 * Result handler for loading the credit index. On success it keeps the response on the activity,
 * where the bonus link handlers check for it, shows the remaining points and swaps the empty view
 * for the content. On error it shows the error and the empty view.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CreditIndexResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class CreditIndexCallback implements ResponseCallback {
    final CreditManagerActivity activity;
    CreditIndexCallback(CreditManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CreditIndexResponse typedResponse = (CreditIndexResponse)response;
        activity.indexResponse = typedResponse;
        // Concatenating with an empty string hands text to setText, never a number that would be
        // read as a resource id.
        activity.bonusPointsView.setText("" + typedResponse.remainingPoints);
        activity.emptyView.setVisibility(View.GONE);
        activity.container.setVisibility(View.VISIBLE);
        
    }

    @Override
    public void onError(BaseException exception) {
        ApiManager.showError(activity, exception);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.container.setVisibility(View.GONE);
    }
}
