/*
 * Keeps the home banner's page-indicator bar in step with the ViewPager.
 */
package com.i360r.client.fragment;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected is handled. The other two callbacks are empty.
 */
final class TabHomePageChangeListener implements ViewPager.OnPageChangeListener {

	final TabHomeFragment fragment;
	TabHomePageChangeListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageSelected(int arg0) {
		// arg0 is the newly selected page index, and it goes to the point bar unchanged.
		fragment.pointBar.setCurrentItem(arg0);
	}
}
