/*
 * Handles an order status reply for OrderDetailActivity. It hides loading in both outcomes. It
 * then opens OrderStatusActivity with the parsed OrderStatusResponse on success, or shows the
 * error on failure.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.OrderStatusResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class OrderStatusLoadCallback implements ResponseCallback {

    final OrderDetailActivity activity;

    OrderStatusLoadCallback(final OrderDetailActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.i360r.network.ResponseCallback#onSuccess(com.i360r.network
     * .BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        // The reply must be an OrderStatusResponse; the cast relies on the request having been
        // built with that response class.
        final OrderStatusResponse orderStatusResponse = (OrderStatusResponse) response;
        activity.hideLoading();
        OrderStatusActivity.start(activity, orderStatusResponse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.i360r.network.ResponseCallback#onError(com.i360r.network
     * .BaseException)
     */
    @Override
    public final void onError(final BaseException exception) {
        activity.hideLoading();
        ApiManager.showError(activity, exception);
    }
}
