/*
 * A Scroller that makes every scroll last 500 ms. Both startScroll overloads drop any caller
 * duration and pass the fixed value; replaceViewPagerScroller installs it in a ViewPager.
 */
package com.i360r.client.util;

import android.content.Context;
import android.widget.Scroller;

final class FixedDurationScroller extends Scroller {

	final int duration;

	FixedDurationScroller(Context context) {

		super(context);
		this.duration = 500;
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {

		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {

		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
