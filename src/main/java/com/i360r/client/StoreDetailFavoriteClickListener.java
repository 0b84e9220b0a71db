/*
 * Adds the store to favourites through addToFavorites when a user is logged in. Otherwise it opens
 * LoginActivity carrying a favourite-store event holder.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders.BaseHolder;
import com.i360r.client.manager.UserSession;

final class StoreDetailFavoriteClickListener implements View.OnClickListener
{
	final StoreDetailActivity activity;

	StoreDetailFavoriteClickListener(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (UserSession.getInstance().isLoggedIn()) {
			activity.addToFavorites();
		} else {
			// When logged out, no favourite request is sent from here.
			LoginActivity.startWithFavoriteStoreEvent(activity, new BaseHolder());
		}
	}
}
