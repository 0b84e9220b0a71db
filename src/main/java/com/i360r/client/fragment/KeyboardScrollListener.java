package com.i360r.client.fragment;

import android.view.ViewTreeObserver;

import com.i360r.client.util.ViewHelper;

/**
 * Keeps the focused field in view while the scroll view shrinks.
 */
final class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseFragment fragment;
    KeyboardScrollListener(BaseFragment fragment) {
	    this.fragment = fragment;
    }
	@Override
    public final void onGlobalLayout() {
		//check if keyboard is visible
		int heightDiff = fragment.scrollView.getRootView().getHeight() - fragment.scrollView.getHeight();
		//if focused view is still focused, scroll down (keyboard visible)
		if(fragment.focusedView != null && heightDiff > 100) {
			fragment.scrollView.smoothScrollTo(fragment.focusedView.getLeft(), fragment.focusedView.getTop() - ViewHelper.dpToPx(fragment.getActivity(), 5));
		} else { //keep the current scroll position
			fragment.scrollView.smoothScrollTo(fragment.scrollView.getScrollX(), fragment.scrollView.getScrollY());
		}
	}
}
