package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.util.ViewHelper;

/**
 * Scrolls the parent of the field to 5dp below the top of the scroll view and stores that parent
 * in fragment.focusedView. It does this whether focus is gained or lost.
 */
final class ScrollFocusListener implements View.OnFocusChangeListener {
    final LoginFragment fragment;

    ScrollFocusListener(final LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        fragment.focusedView = (View) view.getParent();
        fragment.scrollView.smoothScrollTo(fragment.focusedView.getLeft(), fragment.focusedView.getTop() - ViewHelper.dpToPx(fragment.getActivity(), 5));
    }
}
