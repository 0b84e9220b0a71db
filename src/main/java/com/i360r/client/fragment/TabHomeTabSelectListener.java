/*
 * Reacts to a home tab change by moving the selected state from the old tab button to the new one.
 */
package com.i360r.client.fragment;

import android.view.View;
import android.widget.Button;

import com.i360r.view.AnimationTabBar;

final class TabHomeTabSelectListener implements AnimationTabBar.OnTabChangeListener {

	final TabHomeFragment fragment;
	TabHomeTabSelectListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final boolean onTabChanged(View oldTab, View newTab, int index) {
		Button oldButton = (Button) oldTab;
		Button newButton = (Button) newTab;

		oldButton.setSelected(false);
		newButton.setSelected(true);
		
		// Stores reload only when the index changes and home data exists. Before the first index
		// load, a new index is recorded but nothing loads, and selecting the current tab again
		// changes nothing.
		if(fragment.tabIndex != index) {
			fragment.tabIndex = index;
			if(fragment.homeData != null) {
				fragment.loadTabStores();
			}
		}	
		return true;
	}
}
