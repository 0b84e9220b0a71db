/*
 * Handles the reply to an order cancel request started from an order list row. On success it posts
 * a new CountHolder on the event bus and shows a confirmation text through the activity, which it
 * reaches via the confirm listener and its click listener. On error it passes the exception and
 * that activity to ApiManager.showError.
 */
package com.i360r.client.adapter;

import com.i360r.client.bus.ResultHolders.CountHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class CancelCallback implements ResponseCallback<BaseResponse> {

    final CancelConfirmListener confirmListener;

    CancelCallback(CancelConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void onSuccess(BaseResponse res) {
        EventManager.getInstance().post(new CountHolder());
        confirmListener.cancelClickListener.activity.showText("订单取消成功");
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(confirmListener.cancelClickListener.activity, e);
    }

}
