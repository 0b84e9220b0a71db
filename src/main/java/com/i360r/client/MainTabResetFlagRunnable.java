/*
 * When run, sets LocationManager's shared cacheLocation flag back to false.
 */
package com.i360r.client;

import com.i360r.client.manager.LocationManager;

final class MainTabResetFlagRunnable implements Runnable {
	private final MainTabActivity activity;

	MainTabResetFlagRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LocationManager.getInstance().cacheLocation = false;
	}
}
