/*
 * When a category row is tapped, this resets the group state and then selects the same position in
 * both the product list and the category adapter.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

final class TakeawayHomeGroupClickListener implements AdapterView.OnItemClickListener
{
	final TakeawayHomeActivity activity;

	TakeawayHomeGroupClickListener(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		TakeawayHomeActivity.resetGroupState(activity);
		// One position fits both lists because TakeawayHomeResponseCallback builds each with the
		// good-sale entry first, followed by the categories in the same order.
		activity.listView.setSelectedGroup(position);
		activity.categoryAdapter.setSelectedIndex(position);
	}
}
