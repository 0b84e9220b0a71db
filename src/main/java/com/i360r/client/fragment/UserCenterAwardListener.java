/*
 * Click listener that opens NewAwardActivity from the activity hosting TabUserCenterFragment, with
 * no checks before starting it.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewAwardActivity;

final class UserCenterAwardListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterAwardListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        NewAwardActivity.start(fragment.getActivity());
    }
}
