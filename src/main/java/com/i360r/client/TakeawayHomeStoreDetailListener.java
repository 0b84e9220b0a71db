/*
 * Opens StoreDetailActivity with the store object held by the takeaway home screen.
 */
package com.i360r.client;

import android.view.View;

final class TakeawayHomeStoreDetailListener implements View.OnClickListener
{
	final TakeawayHomeActivity activity;

	TakeawayHomeStoreDetailListener(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		StoreDetailActivity.start(activity, activity.store);
	}
}
