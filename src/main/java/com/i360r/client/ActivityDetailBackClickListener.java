/*
 * Handles the back button of the activity detail screen. A tap first collapses an expanded share
 * panel, and a tap with no expanded panel closes the screen.
 */
package com.i360r.client;

import android.view.View;

final class ActivityDetailBackClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityDetailBackClickListener(ActivityDetailActivity activitydetailactivity) {
        activity = activitydetailactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.shareFragment != null && activity.shareFragment.expanded) {
            activity.shareFragment.collapse();
            return;
        } else {
            activity.finish();
            return;
        }
    }
}
