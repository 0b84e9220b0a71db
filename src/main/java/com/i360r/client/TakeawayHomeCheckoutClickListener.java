/*
 * A logged-out user is sent to LoginActivity with a show-cart holder in multi-selection mode. A
 * logged-in user checks out, but only once the store home reply has arrived.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders.SelectionHolder;
import com.i360r.client.manager.UserSession;

final class TakeawayHomeCheckoutClickListener implements View.OnClickListener
{

	final TakeawayHomeActivity activity;

	TakeawayHomeCheckoutClickListener(TakeawayHomeActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (!UserSession.getInstance().isLoggedIn()) {
			SelectionHolder holder = new SelectionHolder();
			holder.value = SelectionHolder.MODE_MULTI;
			LoginActivity.startWithShowCartEvent(activity, holder);
		} else if (activity.storeHome != null) {
			activity.handleCheckout();
		}
	}
}
