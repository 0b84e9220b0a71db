/*
 * Starts checkout of the takeaway cart on click by calling the activity's checkout.
 */
package com.i360r.client;

import android.view.View;

final class TakeawayCartClickListener implements View.OnClickListener
{
	final TakeawayCartActivity activity;

	TakeawayCartClickListener(TakeawayCartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.checkout();
	}
}
