/*
 * On every focus change, whether focus is gained or lost, this records the view and smoothly
 * scrolls the form. It scrolls to that view's left edge and to 5 dp above its top.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.util.ViewHelper;

final class AddressFocusListener implements View.OnFocusChangeListener {
	
	final AddressCreateActivity activity;
	
	AddressFocusListener(AddressCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.focuseView = v;
		activity.scrollView.smoothScrollTo(activity.focuseView.getLeft(), activity.focuseView.getTop() - ViewHelper.dpToPx(activity, 5));
	}
	
}
