/*
 * Scrolls RegisterFragment's scroll view when a field's focus changes, so the row holding the
 * field moves close to the top.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.util.ViewHelper;

final class RegisterFocusListener implements View.OnFocusChangeListener {

	final RegisterFragment fragment;

	RegisterFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// The field's parent is treated as the row to reveal. It is stored on the fragment as
		// focusedView.
		fragment.focusedView = (View) v.getParent();
		// This runs on both gaining and losing focus. The scroll target is the row's top minus
		// dpToPx(activity, 5), so the row sits just below the top edge.
		fragment.scrollView.smoothScrollTo(fragment.focusedView.getLeft(), fragment.focusedView.getTop()
				- ViewHelper.dpToPx(fragment.getActivity(), 5));
	}
};
