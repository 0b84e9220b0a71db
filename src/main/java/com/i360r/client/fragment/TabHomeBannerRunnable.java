/*
 * Advances the home banner ViewPager one page with smooth scrolling. The banner timer task posts
 * it, so it runs on the handler's thread.
 */
package com.i360r.client.fragment;

final class TabHomeBannerRunnable implements Runnable {

	final TabHomeBannerTimerTask timerTask;
	TabHomeBannerRunnable(TabHomeBannerTimerTask timerTask) {
		this.timerTask = timerTask;
	}
	@Override
	public final void run() {
		timerTask.fragment.viewPager.setCurrentItem((timerTask.fragment.viewPager.getCurrentItem() + 1), true);
	}
}
