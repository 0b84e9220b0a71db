package com.i360r.client;

import android.view.View;
import android.widget.Button;

import com.i360r.view.AnimationTabBar;

/**
 * 登录和注册导航条选择监听器
 * 
 */
final class LoginTabSelectListener implements
		AnimationTabBar.OnTabChangeListener {
	private final LoginActivity activity;

	LoginTabSelectListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTabChanged(View oldTab, View newTab, int index) {
		// Both tabs must be Buttons, or these casts throw.
		Button oldButton = (Button) oldTab;
		Button newButton = (Button) newTab;
		oldButton.setSelected(false);
		newButton.setSelected(true);
		// Index 0 shows the first page and any other index shows the second; returning true
		// accepts the switch.
		if (index == 0) {
			activity.viewPager.setCurrentItem(0);
		} else {
			activity.viewPager.setCurrentItem(1);
		}
		return true;
	}
}
