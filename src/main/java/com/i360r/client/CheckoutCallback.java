/*
 * Handles the checkout reply for TakeawayCartActivity. On success the reply is cached in
 * CartManager and ConfirmOrderActivity opens with it. On failure the error is shown. Both paths
 * end by hiding the loading indicator.
 */
package com.i360r.client;

import com.i360r.client.response.CheckoutResponse;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.CartManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class CheckoutCallback implements ResponseCallback
{
	final TakeawayCartActivity activity;

	CheckoutCallback(TakeawayCartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		CheckoutResponse checkoutResponse = (CheckoutResponse) response;
		CartManager.getInstance().setCheckoutResponse(checkoutResponse);
		ConfirmOrderActivity.start(activity, checkoutResponse);
		activity.hideLoading();
	}

	@Override
	public final void onError(BaseException error)
	{
		ApiManager.showError(activity, error);
		activity.hideLoading();
	}
}
