/*
 * Keeps the guide's page indicator in step with the pager and swaps it for the go-next button on
 * the last page.
 */
package com.i360r.client;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePageChangeListener implements
		ViewPager.OnPageChangeListener {
	private final GuidePageActivity activity;

	GuidePageChangeListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.pointBar.setCurrentItem(position);
		// The last page is count minus one: with 4 pages, position 3 hides the dots and shows the
		// button, and positions 0 to 2 do the reverse.
		if (position == activity.viewPager.getAdapter().getCount() - 1) {
			activity.pointBar.setVisibility(View.GONE);
			activity.gonextButton.setVisibility(View.VISIBLE);
		} else {
			activity.pointBar.setVisibility(View.VISIBLE);
			activity.gonextButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
