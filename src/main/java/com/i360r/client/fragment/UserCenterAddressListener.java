/*
 * Click listener that opens AddressManagerActivity from the activity hosting
 * TabUserCenterFragment; it keeps no state beyond the fragment reference.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.AddressManagerActivity;

final class UserCenterAddressListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterAddressListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        AddressManagerActivity.start(fragment.getActivity());
    }
}
