/*
 * Handles the result of the activities list request. A non-empty result replaces the adapter's
 * rows and shows the list. An empty or null result, or an error, shows the empty view instead. In
 * every case the pull-to-refresh view is told the refresh ended, as complete or failed, so its
 * spinner stops.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ActivitiesResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ActivitiesResponseCallback implements ResponseCallback {
    
    final ActivitiesActivity activity;
    
    ActivitiesResponseCallback(ActivitiesActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(BaseResponse response) {
        ActivitiesResponse activitiesResponse = (ActivitiesResponse) response;
        // The response is kept on the activity even when it is null or has no activities.
        this.activity.response = activitiesResponse;

        if(activitiesResponse != null
                && activitiesResponse.activities.size() > 0) {

            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.pullListContainer.setVisibility(View.VISIBLE);

            // Clearing before appending makes each refresh replace the rows instead of adding to
            // them.
            this.activity.adapter.clear();
            this.activity.adapter.appendItems(activitiesResponse.activities);
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.pullListContainer.setVisibility(View.GONE);
        }
        
        this.activity.pullListView.onRefreshComplete();
    }

    @Override
    public final void onError(BaseException exception) {
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.pullListContainer.setVisibility(View.GONE);
        ApiManager.showError(this.activity, exception);
        
        this.activity.pullListView.onRefreshFailed();
    }

}
