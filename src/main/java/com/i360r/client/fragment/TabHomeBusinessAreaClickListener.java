/*
 * Opens SelectBusinessAreaActivity from the home fragment's activity when clicked, without
 * checking the fragment's current location or data.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.SelectBusinessAreaActivity;

final class TabHomeBusinessAreaClickListener implements View.OnClickListener {

	final TabHomeFragment fragment;
	TabHomeBusinessAreaClickListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		SelectBusinessAreaActivity.start(fragment.getActivity());
	}
}
