/*
 * Timer tick for the home banner. A TimerTask runs on the Timer's background thread, so it passes
 * the page change to the handler instead of touching views.
 */
package com.i360r.client.fragment;

import android.os.Handler;

import java.util.TimerTask;

final class TabHomeBannerTimerTask extends TimerTask {

	final TabHomeFragment fragment;
	final Handler handler;
	TabHomeBannerTimerTask(TabHomeFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}
	@Override
	public final void run() {
		handler.post(new TabHomeBannerRunnable(this));
	}
}
