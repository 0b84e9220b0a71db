package com.i360r.client;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Every group header click is consumed by returning true, so the expandable list never toggles a
 * group. The groups that TakeawayHomeResponseCallback expands after loading therefore stay open.
 */
final class TakeawayHomeGroupLockListener implements ExpandableListView.OnGroupClickListener
{
	final TakeawayHomeActivity activity;

	TakeawayHomeGroupLockListener(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		return true;
	}
}
