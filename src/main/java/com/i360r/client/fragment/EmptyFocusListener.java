/*
 * Focus listener whose callback does nothing; installing it drops a field's earlier focus
 * listener, as both password-login handlers do.
 */
package com.i360r.client.fragment;

import android.view.View;

final class EmptyFocusListener implements View.OnFocusChangeListener {
    final LoginFragment fragment;

    EmptyFocusListener(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
