/*
 * Requests a clone of the order shown on the detail screen. It shows loading and sends an
 * authenticated GET with the order id to the takeaway clone endpoint. CloneOrderCallback then
 * receives the reply parsed as a CloneOrderResponse and hides the loading.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CloneOrderResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

final class CloneOrderClickListener implements View.OnClickListener {

    CloneOrderClickListener(final OrderDetailActivity activity) {
        this.activity = activity;
    }

    final OrderDetailActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {

        activity.showLoading(null);
        final ApiManager apiManager = ApiManager.getInstance();
        final String orderId = activity.orderDetail.id;
        final CloneOrderCallback callback = new CloneOrderCallback(this);
        final RequestParams params = ApiManager.createAuthParams();
        params.put("orderId", orderId);
        // The response class given here decides the type the callback receives, so it must stay
        // CloneOrderResponse to match the cast in CloneOrderCallback.
        final GetRequest request = new GetRequest<>(apiManager.context,
                ApiManager.buildUrl("services/rs/order/clone/takeaway/v3"), params, CloneOrderResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }
}
