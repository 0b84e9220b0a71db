/*
 * For a logged-in user this favourites the store through collectStore. Otherwise it opens
 * LoginActivity with a favourite-store event holder, the same branch
 * StoreDetailFavoriteClickListener takes.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders.BaseHolder;
import com.i360r.client.manager.UserSession;

final class TakeawayHomeOrderClickListener implements View.OnClickListener
{
	final TakeawayHomeActivity activity;

	TakeawayHomeOrderClickListener(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (UserSession.getInstance().isLoggedIn()) {
			activity.collectStore();
		} else {
			LoginActivity.startWithFavoriteStoreEvent(activity, new BaseHolder());
		}
	}
}
