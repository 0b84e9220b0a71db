/*
 * Handles the reply to a paged activities request for ActivitiesActivity. On success it stores the
 * reply on the activity, adds its items to the list adapter, redraws the list and ends the
 * load-more state. On failure it shows the error and cancels the pending load-more.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ActivitiesResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ActivitiesCallback implements ResponseCallback {

    ActivitiesCallback(final ActivitiesActivity activity) {
        this.activity = activity;
    }

    final ActivitiesActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onSuccess(com.i360r.
     * network.BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {

        final ActivitiesResponse activitiesResponse = (ActivitiesResponse) response;
        activity.response = activitiesResponse;
        // Items are appended, not replaced, so each successful page adds rows after the ones
        // already shown.
        activity.adapter.appendItems(activitiesResponse.activities);
        activity.adapter.notifyDataSetChanged();
        activity.pullListView.finishMoreLoad();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.i360r.network.ResponseCallback#onError(com.i360r.network
     * .BaseException)
     */
    @Override
    public final void onError(final BaseException exception) {
        ApiManager.showError(activity, exception);
        activity.pullListView.cancelMoreLoad();
    }
}
