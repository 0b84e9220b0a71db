/*
 * Click listener on the user-center screen that opens NewAboutActivity from the fragment's
 * activity; it does the same as UserCenterAboutListener.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewAboutActivity;

final class UserCenterAboutAltListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterAboutAltListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        NewAboutActivity.start(fragment.getActivity());
    }
}
