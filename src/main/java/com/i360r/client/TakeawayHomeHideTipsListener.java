/*
 * Hides the delivery delay tips; TakeawayHomeResponseCallback shows them only when the reply
 * carries non-empty tips.
 */
package com.i360r.client;

import android.view.View;

final class TakeawayHomeHideTipsListener implements View.OnClickListener
{
	final TakeawayHomeActivity activity;

	TakeawayHomeHideTipsListener(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.delayTipsView.setVisibility(View.GONE);
	}
}
