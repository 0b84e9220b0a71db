/*
 * Receives the order-success response for the pay result screen and shows the returned focus
 * pictures. It also decides whether the share button and share dialog appear. On error it still
 * calls showFocusPicture, passing false instead of true.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.response.OrderSuccessPostResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class OrderSuccessCallback implements ResponseCallback {
    final PayResultActivity activity;

    OrderSuccessCallback(PayResultActivity payresultactivity) {
        activity = payresultactivity;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        OrderSuccessPostResponse ordersuccesspostresponse = (OrderSuccessPostResponse) baseresponse;
        activity.focusPictures = ordersuccesspostresponse.orderCreateFocus;
        activity.showFocusPicture(true);
        // Sharing is offered only when the flag is set and a share payload is present. The share
        // data is set on the share fragment before the button and dialog appear; otherwise the
        // button is removed from the layout.
        if (ordersuccesspostresponse.enableShareLuckyMoney && ordersuccesspostresponse.activity != null) {
            activity.shareFragment.shareData = ordersuccesspostresponse.activity;
            activity.shareButton.setVisibility(View.VISIBLE);
            activity.showShareDialog(ordersuccesspostresponse.title, ordersuccesspostresponse.description, ordersuccesspostresponse.iconUrl);
            return;
        } else {
            activity.shareButton.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void onError(BaseException baseexception) {
        activity.showFocusPicture(false);
    }
}
