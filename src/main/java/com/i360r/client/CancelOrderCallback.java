/*
 * Handles the server reply to an order cancellation, reaching the order detail screen through the
 * confirm listener and its click listener. On success it shows a success message, reloads the
 * order detail and posts a CountHolder event. On failure it still reloads the detail before
 * showing the error, so the screen reflects the server's state either way.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class CancelOrderCallback implements ResponseCallback<BaseResponse> {

    CancelOrderCallback(final CancelOrderConfirmListener parent) {
        this.parent = parent;
    }

    final CancelOrderConfirmListener parent;

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onSuccess(com.i360r.network.BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        parent.parent.activity.showText("订单取消成功");
        parent.parent.activity.loadOrderDetail();
        EventManager.getInstance().post(new ResultHolders.CountHolder());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onError(com.i360r.network.BaseException)
     */
    @Override
    public final void onError(final BaseException exception) {
        parent.parent.activity.loadOrderDetail();
        ApiManager.showError(parent.parent.activity, exception);
    }
}
