/*
 * Opens the account info screen from the user-center tab when the bound view is clicked.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.AccountInfoActivity;

/* package */ final class AccountInfoClickListener implements View.OnClickListener {
    /* package */ AccountInfoClickListener(TabUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The host activity is read at click time through getActivity(), so the listener keeps no
        // reference to any activity of its own.
        AccountInfoActivity.start(fragment.getActivity());
    }

    /* package */ final TabUserCenterFragment fragment;
}
