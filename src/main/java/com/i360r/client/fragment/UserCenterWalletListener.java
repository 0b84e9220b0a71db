/*
 * Click listener that opens WalletActivity from the activity hosting TabUserCenterFragment, with
 * no checks before starting it.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.WalletActivity;

final class UserCenterWalletListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterWalletListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        WalletActivity.start(fragment.getActivity());
    }
}
