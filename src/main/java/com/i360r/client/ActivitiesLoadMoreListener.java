/*
 * Forwards each load-more request from the activities list to
 * ActivitiesActivity.loadMoreActivities, passing the activity held since construction.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView2;

final class ActivitiesLoadMoreListener implements PullListView2.MoreListener {

    private final ActivitiesActivity activity;

    ActivitiesLoadMoreListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreRequested() {
        ActivitiesActivity.loadMoreActivities(activity);
    }
}
