/*
 * Works like the takeaway home checkout button, but on the product detail screen. A logged-out
 * user goes to LoginActivity with a multi-selection show-cart holder; a logged-in user checks out
 * directly, with no store-home check.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders.SelectionHolder;
import com.i360r.client.manager.UserSession;

final class TakeawayProductCartClickListener implements View.OnClickListener
{
	final TakeawayProductDetailActivity activity;

	TakeawayProductCartClickListener(TakeawayProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (!UserSession.getInstance().isLoggedIn()) {
			SelectionHolder holder = new SelectionHolder();
			holder.value = SelectionHolder.MODE_MULTI;
			LoginActivity.startWithShowCartEvent(activity, holder);
		} else {
			activity.handleCheckout();
		}
	}
}
