/*
 * When the location-service dialog is cancelled, by its cancel button, back or an outside touch,
 * opens AreaMapActivity from the fragment's activity.
 */
package com.i360r.client.fragment;

import android.content.DialogInterface;

import com.i360r.client.AreaMapActivity;

final class LocationDialogCancelListener implements DialogInterface.OnCancelListener {

	final TabHomeLocationClickListener listener;
	LocationDialogCancelListener(TabHomeLocationClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		AreaMapActivity.start(listener.fragment.getActivity(), 0, false, null);
	}
}
