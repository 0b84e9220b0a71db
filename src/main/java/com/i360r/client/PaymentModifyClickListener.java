/*
 * Switches the pay result screen's order to cash on delivery. It shows loading and sends an
 * authenticated GET to an endpoint chosen by order type, with the payment type, a partner id of 0
 * and an ANDROID source. PaymentModifyCallback handles the reply.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

final class PaymentModifyClickListener implements View.OnClickListener {

    PaymentModifyClickListener(final PayResultActivity activity) {
        this.activity = activity;
    }

    final PayResultActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        activity.showLoading(null);
        final PaymentModifyCallback callback = new PaymentModifyCallback(this);
        // Takeaway orders send activity.orderId under the key orderId to the takeaway modify
        // endpoint. Supermarket orders send the same value under the key orderNumber to the tocash
        // endpoint.
        if (activity.orderTypeCode.equals("TAKEAWAY")) {
            final ApiManager apiManager = ApiManager.getInstance();
            final String orderId = activity.orderId;
            final RequestParams params = ApiManager.createAuthParams();
            params.put("orderId", orderId);
            params.put("paymentTypeCode", "CASH_ON_DELIVERY");
            params.put("epaymentPartnerId", 0);
            params.put("source", "ANDROID");
            // Both branches parse the reply as SubmitOrderResponse, which PaymentModifyCallback
            // casts to read orderingResult.
            final GetRequest request = new GetRequest<>(apiManager.context,
                    ApiManager.buildUrl("services/rs/takeaway/order/payment/modify"), params,
                    SubmitOrderResponse.class);
            request.setCallback(callback);
            apiManager.executeRequest(request);
        } else if (activity.orderTypeCode.equals("SUPERMARKET")) {
            final ApiManager apiManager = ApiManager.getInstance();
            final String orderNumber = activity.orderId;
            final RequestParams params = ApiManager.createAuthParams();
            params.put("orderNumber", orderNumber);
            params.put("paymentTypeCode", "CASH_ON_DELIVERY");
            params.put("epaymentPartnerId", 0);
            params.put("source", "ANDROID");
            final GetRequest request = new GetRequest<>(apiManager.context,
                    ApiManager.buildUrl("services/rs/supermarket/order/payment/tocash"), params,
                    SubmitOrderResponse.class);
            request.setCallback(callback);
            apiManager.executeRequest(request);
        }

    }
}
