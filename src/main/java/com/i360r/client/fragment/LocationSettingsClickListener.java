/*
 * Confirm action of the location-service dialog: opens the system location-source settings screen,
 * started from the fragment held by the outer click listener.
 */
package com.i360r.client.fragment;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {

	final TabHomeLocationClickListener listener;
	LocationSettingsClickListener(TabHomeLocationClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.fragment.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
