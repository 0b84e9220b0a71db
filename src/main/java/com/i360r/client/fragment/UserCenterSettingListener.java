/*
 * Click listener that opens NewSettingActivity through its launch method from the activity hosting
 * TabUserCenterFragment.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewSettingActivity;

final class UserCenterSettingListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterSettingListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        NewSettingActivity.launch(fragment.getActivity());
    }
}
