/*
 * Handles the checkout reply for the market cart; loading is hidden on both paths after the other
 * steps.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/**
 * 结账请求回调
 * 
 */
final class MarketCartCheckoutCallback implements ResponseCallback {
	private final MarketCartActivity activity;

	MarketCartCheckoutCallback(MarketCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		CheckoutResponse checkoutResponse = (CheckoutResponse) response;
		// The reply is kept in the MarketCart singleton as well as passed to ConfirmOrderActivity.
		// The cart screen itself is not finished.
		MarketCart.getInstance().setCheckout(checkoutResponse);
		ConfirmOrderActivity.start(activity, checkoutResponse);
		activity.hideLoading();
	}

	@Override
	public void onError(BaseException exception) {
		// On error the cart screen stays open, and only the message and loading indicator change.
		ApiManager.showError(activity, exception);
		activity.hideLoading();
	}
}
