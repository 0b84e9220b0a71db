/*
 * Opens ActivitiesActivity from the user-center screen, then sets the session's has-new-activity
 * flag to false, so the visit itself clears it.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.ActivitiesActivity;
import com.i360r.client.manager.UserSession;

final class UserCenterActivitiesListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterActivitiesListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        ActivitiesActivity.start(fragment.getActivity());
        UserSession.getInstance().setHasNewActivity(false);
    }
}
