/*
 * Handles the reply to a retried Weixin payment from PayButtonClickListener. On success it stores
 * the order type on WeixinPayManager and starts payment. Only if that start returns true does it
 * post an empty CountHolder event and finish the pay result screen. On failure it shows the error
 * and makes the pay button visible again.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.WeixinPayManager;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class PayResultPayCallback implements ResponseCallback {

    PayResultPayCallback(final PayButtonClickListener parent) {
        this.parent = parent;
    }

    final PayButtonClickListener parent;

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onSuccess(com.i360r.network.BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        final SubmitOrderResponse orderResponse = (SubmitOrderResponse) response;

        WeixinPayManager.getInstance().orderTypeCode = parent.activity.orderTypeCode;
        if (WeixinPayManager.getInstance().startWeixinPay(orderResponse.wxpayReq, parent.activity)) {
            final EventManager eventManager = EventManager.getInstance();
            final ResultHolders.ValueHolder holder = new ResultHolders.CountHolder();
            // The holder carries no value, so the event itself is the signal; it is the same empty
            // CountHolder that PaymentModifyCallback posts.
            holder.value = null;
            eventManager.post(holder);
            parent.activity.finish();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onError(com.i360r.network.BaseException)
     */
    @Override
    public final void onError(final BaseException exception) {
        ApiManager.showError(parent.activity, exception);
        parent.button.setVisibility(View.VISIBLE);
    }
}
