/*
 * Runs once the server accepts a favourite request. It marks the shown store as a favourite, swaps
 * the button to the faved icon, shows a confirmation and adds the store id to the favourite ids in
 * the cached login response. An error only shows a message, leaving the flag and icon unchanged.
 */
package com.i360r.client;

import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class StoreDetailFavoriteCallback implements ResponseCallback<BaseResponse>
{
	final StoreDetailActivity activity;

	StoreDetailFavoriteCallback(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		activity.storeBrief.isFav = true;
		activity.favButton.setBackgroundResource(R.drawable.icon_faved2);
		activity.showText(R.string.add_fav_succeed);
		// The login response is read, changed in place and passed back to setUserLoginResponse, so
		// the session holds the updated favourite list.
		UserLoginResponse user = UserSession.getInstance().getUserLoginResponse();
		user.favoriteStoreIds.add(activity.storeBrief.id);
		UserSession.getInstance().setUserLoginResponse(user);
	}

	@Override
	public final void onError(BaseException error)
	{
		ApiManager.showError(activity, error);
	}
}
