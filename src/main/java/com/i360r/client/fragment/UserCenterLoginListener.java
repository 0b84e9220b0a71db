/*
 * Opens LoginActivity with the fragment's shared userEvent as its finish event, after setting the
 * event's value to the maintab_radio_me id.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.LoginActivity;
import com.i360r.client.R;

final class UserCenterLoginListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterLoginListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.userEvent.value = R.id.maintab_radio_me;
        LoginActivity.startWithFinishEvent(fragment.getActivity(), fragment.userEvent);
    }
}
