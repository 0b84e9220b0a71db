/*
 * Hides the empty view that TakeawayHomeResponseCallback.onError shows, then loads the store
 * products again.
 */
package com.i360r.client;

import android.view.View;

final class TakeawayHomeRetryListener implements View.OnClickListener
{
	final TakeawayHomeActivity activity;

	TakeawayHomeRetryListener(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.emptyView.setVisibility(View.GONE);
		activity.loadStoreProducts();
	}
}
