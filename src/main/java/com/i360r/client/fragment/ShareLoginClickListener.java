/*
 * Click handler in the share fragment that opens LoginActivity from the fragment's host activity.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.LoginActivity;

final class ShareLoginClickListener implements View.OnClickListener {

	final ShareFragment fragment;
	ShareLoginClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		LoginActivity.start(fragment.getActivity());
	}
	
}
