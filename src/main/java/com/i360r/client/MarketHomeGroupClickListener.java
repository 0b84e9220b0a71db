/*
 * Returning true consumes every group header click, so ExpandableListView never collapses the
 * groups that the home reply expanded.
 */
package com.i360r.client;

import android.view.View;
import android.widget.ExpandableListView;

final class MarketHomeGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	private final MarketHomeActivity activity;

	MarketHomeGroupClickListener(MarketHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
