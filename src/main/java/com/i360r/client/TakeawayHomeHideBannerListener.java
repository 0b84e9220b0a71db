/*
 * Hides the promotion banner, which TakeawayHomeResponseCallback shows only when the store has at
 * least one promotion.
 */
package com.i360r.client;

import android.view.View;

final class TakeawayHomeHideBannerListener implements View.OnClickListener
{
	final TakeawayHomeActivity activity;

	TakeawayHomeHideBannerListener(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.promotionText.setVisibility(View.GONE);
	}
}
