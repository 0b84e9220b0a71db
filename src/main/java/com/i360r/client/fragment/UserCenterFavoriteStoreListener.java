/*
 * Click listener that opens NewFavoriteStoreActivity from the activity hosting
 * TabUserCenterFragment, with no checks before starting it.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewFavoriteStoreActivity;

final class UserCenterFavoriteStoreListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterFavoriteStoreListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        NewFavoriteStoreActivity.start(fragment.getActivity());
    }
}
