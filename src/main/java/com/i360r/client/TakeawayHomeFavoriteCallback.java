/*
 * Runs once the server accepts a favourite request from the takeaway home. It marks the store as a
 * favourite, swaps the button to the faved icon, shows a confirmation and adds the store id to the
 * cached login response's favourite ids. An error only shows a message.
 */
package com.i360r.client;

import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class TakeawayHomeFavoriteCallback implements ResponseCallback<BaseResponse>
{

	final TakeawayHomeActivity activity;

	TakeawayHomeFavoriteCallback(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		activity.store.isFav = true;
		activity.favButton.setBackgroundResource(R.drawable.icon_faved2);
		activity.showText(R.string.add_fav_succeed);
		// The login response is changed in place and written back through setUserLoginResponse, so
		// the session keeps the new favourite.
		UserLoginResponse user = UserSession.getInstance().getUserLoginResponse();
		user.favoriteStoreIds.add(activity.store.id);
		UserSession.getInstance().setUserLoginResponse(user);
	}

	@Override
	public final void onError(BaseException error)
	{
		ApiManager.showError(activity, error);
	}
}
