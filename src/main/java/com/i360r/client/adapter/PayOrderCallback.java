/*
 * Receives the reply to a pay request from the order list. On success the response is read as a
 * SubmitOrderResponse, and its wxpayReq goes to WeixinPayManager to start payment with the
 * adapter's activity. On error the exception is shown through ApiManager. Both paths end by hiding
 * the loading that PayNowClickListener showed.
 */
package com.i360r.client.adapter;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.WeixinPayManager;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class PayOrderCallback implements ResponseCallback {

    final OrderBriefAdapter adapter;

    PayOrderCallback(OrderBriefAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(BaseResponse res) {
        SubmitOrderResponse sor = (SubmitOrderResponse) res;
        WeixinPayManager.getInstance().startWeixinPay(sor.wxpayReq, adapter.activity);
        adapter.activity.hideLoading();
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(adapter.activity, e);
        adapter.activity.hideLoading();
    }

}
