/*
 * Switches the main tabs when a bottom radio button is checked. radioHomeId remembers the tab
 * currently shown and is updated only when a switch actually happens.
 */
package com.i360r.client;

import android.view.View;
import android.widget.RadioGroup;

import com.i360r.client.fragment.TabOrderFragment;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.manager.UserSession;

/**
 * 导航选钮改变监听器
 * 
 */
final class MainTabCheckedChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	private final MainTabActivity activity;

	MainTabCheckedChangeListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup view, int checkedId) {
		// Re-checking the current tab does nothing. This early return also stops the view.check
		// call in the order branch from acting again, because that call checks the id already
		// stored.
		if (checkedId == activity.radioHomeId) {
			return;
		}
		switch (checkedId) {
		case R.id.maintab_radio_home:
			activity.tabHost.setCurrentTab(0);
			activity.radioHomeId = checkedId;
			// A location change is checked only after a location reply exists and while the
			// activity is resumed, so switching tabs while paused or before the first fix triggers
			// no check.
			if (LocationManager.getInstance().lastResponse != null
					&& activity.activityState == BaseActivity.ActivityState.RESUMED) {
				activity.checkLocationChange();
			}
			break;
		case R.id.maintab_radio_store:
			activity.tabHost.setCurrentTab(1);
			activity.radioHomeId = checkedId;
			if (LocationManager.getInstance().lastResponse != null
					&& activity.activityState == BaseActivity.ActivityState.RESUMED) {
				activity.checkLocationChange();
			}
			break;
		case R.id.maintab_radio_order:
			// Logged-out users are sent back to the previous tab and on to login; the requested
			// tab id travels in startEvent.value.
			if (!UserSession.getInstance().isLoggedIn()) {
				view.check(activity.radioHomeId);
				activity.startEvent.value = checkedId;
				LoginActivity.startWithFinishEvent(activity,
						activity.startEvent);
				return;
			}
			// 选择我的订单
			activity.tabHost.setCurrentTab(2);
			activity.radioHomeId = checkedId;
			TabOrderFragment orderFragment = activity.orderFragment;
			// Each time the order tab opens, it shows the list, hides the empty view and puts the
			// pull list back into refresh.
			orderFragment.container.setVisibility(View.VISIBLE);
			orderFragment.emptyView.setVisibility(View.GONE);
			orderFragment.pullListView.rollbackToRefresh();
			break;
		case R.id.maintab_radio_me:
			activity.tabHost.setCurrentTab(3);
			activity.radioHomeId = checkedId;
			break;
		}
	}
}
