/*
 * Click listener that opens CreditManagerActivity from the activity hosting TabUserCenterFragment,
 * with no checks before starting it.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.CreditManagerActivity;

final class UserCenterCreditListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterCreditListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        CreditManagerActivity.start(fragment.getActivity());
    }
}
