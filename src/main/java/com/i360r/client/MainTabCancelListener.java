/*
 * Reacts to a dialog on the main tab being cancelled by doing nothing, leaving the screen as it
 * was.
 */
package com.i360r.client;

import android.content.DialogInterface;

final class MainTabCancelListener implements DialogInterface.OnCancelListener {
	private final MainTabActivity activity;

	MainTabCancelListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
