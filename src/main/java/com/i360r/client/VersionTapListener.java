/*
 * Switches the About screen's version text between a short and a full form on a long press. It
 * records the time of each touch-down, and on a touch-up more than two seconds later it toggles
 * between the version alone and version.buildNumber.patch. The first long press writes the short
 * form, since showingBuild starts false.
 */
package com.i360r.client;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class VersionTapListener implements View.OnTouchListener {

	final NewAboutActivity activity;
	final TextView versionView;
	final String version;
	final int buildNumber;
	final String patch;

	/**
	 * Time of the last ACTION_DOWN in milliseconds, compared on ACTION_UP.
	 */
	private long lastTapTime;
	private boolean showingBuild;

	VersionTapListener(final NewAboutActivity activity,
			final TextView versionView, final String version,
			final int buildNumber, final String patch) {
		this.activity = activity;
		this.versionView = versionView;
		this.version = version;
		this.buildNumber = buildNumber;
		this.patch = patch;

		showingBuild = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTapTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// E.g. down at 1000 ms and up at 3500 ms gives 2500 > 2000, so the text flips; a quick
			// tap leaves it unchanged.
			if (System.currentTimeMillis() - lastTapTime > 2 * 1000) {
				final String tip;
				if (showingBuild) {
					tip = "版本号：" + version + "." + buildNumber + "." + patch;
				} else {
					tip = "版本号：" + version;
				}
				versionView.setText(tip);
				showingBuild = !showingBuild;
			}
		}
		// Returning true consumes every touch, so the view does no click handling of its own.
		return true;
	}

}
