/*
 * Scrolls the find-password form so that a field's parent row sits near the top whenever the field
 * gains or loses focus.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.util.ViewHelper;

final class CodeFieldFocusListener implements View.OnFocusChangeListener {
    final FindPwdCodeFragment fragment;

    CodeFieldFocusListener(FindPwdCodeFragment findPwdCodeFragment) {
        fragment = findPwdCodeFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.focusedView = (View) v.getParent();
        // Aims 5 dp above the row's top edge.
        fragment.scrollView.smoothScrollTo(fragment.focusedView.getLeft(), fragment.focusedView.getTop() - ViewHelper.dpToPx(fragment.getActivity(), 5));
    }
}
