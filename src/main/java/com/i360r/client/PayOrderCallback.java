/*
 * Handles the reply to a pay request started from the order detail screen. On success it records
 * the order type on WeixinPayManager and starts Weixin pay with the returned request. It closes
 * the activity only when that start returns true. On failure it shows the error and leaves the
 * screen open.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.WeixinPayManager;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class PayOrderCallback implements ResponseCallback {

    PayOrderCallback(final PayOrderClickListener parent) {
        this.parent = parent;
    }

    final PayOrderClickListener parent;

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onSuccess(com.i360r.network.BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        final SubmitOrderResponse orderResponse = (SubmitOrderResponse) response;

        // The order type is set before startWeixinPay so the shared manager already holds it when
        // payment begins.
        WeixinPayManager.getInstance().orderTypeCode = parent.activity.orderTypeCode;
        if (WeixinPayManager.getInstance().startWeixinPay(orderResponse.wxpayReq, parent.activity)) {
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
    }
}
