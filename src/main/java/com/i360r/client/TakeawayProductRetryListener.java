/*
 * Toggles the cart brief list's expansion on the product detail screen, the same action as
 * TakeawayHomeRefreshClickListener.
 */
package com.i360r.client;

import android.view.View;

final class TakeawayProductRetryListener implements View.OnClickListener
{
	final TakeawayProductDetailActivity activity;

	TakeawayProductRetryListener(TakeawayProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.cartBriefList.toggleExpand();
	}
}
