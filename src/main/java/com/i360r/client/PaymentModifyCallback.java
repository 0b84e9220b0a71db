/*
 * Handles the reply to switching an order to cash on delivery. On success it stores the returned
 * ordering result on the pay result activity, shows the success state, posts an empty CountHolder
 * event and hides loading. On failure it shows the error and hides loading.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class PaymentModifyCallback implements ResponseCallback {

    PaymentModifyCallback(final PaymentModifyClickListener parent) {
        this.parent = parent;
    }

    final PaymentModifyClickListener parent;

    @Override
    public final void onSuccess(final BaseResponse response) {
        final SubmitOrderResponse submitResponse = (SubmitOrderResponse) response;
        // orderingResult is assigned before showOrderSuccess. ViewOrderClickListener later reads
        // its orderNumber to open the order.
        parent.activity.orderingResult = submitResponse.orderingResult;
        parent.activity.showOrderSuccess();

        final EventManager eventManager = EventManager.getInstance();
        final ResultHolders.ValueHolder holder = new ResultHolders.CountHolder();
        holder.value = null;
        eventManager.post(holder);
        parent.activity.hideLoading();
    }

    @Override
    public final void onError(final BaseException exception) {
        ApiManager.showError(parent.activity, exception);
        parent.activity.hideLoading();
    }

}
