/*
 * Click listener on the user-center screen that opens NewAboutActivity from the activity hosting
 * TabUserCenterFragment on each click.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewAboutActivity;

final class UserCenterAboutListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterAboutListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        NewAboutActivity.start(fragment.getActivity());
    }
}
