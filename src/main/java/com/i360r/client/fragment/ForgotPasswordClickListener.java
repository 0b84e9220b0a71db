/*
 * On a click of the forgot-password button, passes the fragment's host activity to
 * FindPwdActivity.start.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.FindPwdActivity;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    ForgotPasswordClickListener(final LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        FindPwdActivity.start(fragment.getActivity());
    }
}
