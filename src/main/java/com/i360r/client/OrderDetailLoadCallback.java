/*
 * Binds an order detail reply onto OrderDetailActivity. On success it stores the order, sets the
 * historic flag and text colours, renders, sets up sharing and hides loading. On failure it shows
 * the error, swaps the content for the empty view and hides loading.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.order.OrderStatus;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.OrderDetailResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class OrderDetailLoadCallback implements ResponseCallback {

    final OrderDetailActivity activity;

    OrderDetailLoadCallback(final OrderDetailActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onSuccess(com.i360r
     * .network.BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        final OrderDetailResponse orderDetailResponse = (OrderDetailResponse) response;
        activity.orderDetail = orderDetailResponse.orderDetail;
        // Historic means the status code equals the key of OrderStatus.CANCELED or
        // OrderStatus.COMPLETE; any other status, including a null one, leaves it false.
        activity.isHistoric = OrderStatus.CANCELED.key.equals(activity.orderDetail.orderStatusCode)
                || OrderStatus.COMPLETE.key.equals(activity.orderDetail.orderStatusCode);

        // Refunded and refunding orders are drawn entirely in gray. Every other status uses black
        // primary text and orange accent text.
        if ("REFUNDED".equals(orderDetailResponse.orderDetail.orderStatusCode)
                || "REFUNDING".equals(orderDetailResponse.orderDetail.orderStatusCode)) {
            activity.primaryTextColor = activity.grayColor;
            activity.accentTextColor = activity.grayColor;
        } else {
            activity.primaryTextColor = activity.blackColor;
            activity.accentTextColor = activity.orangeColor;
        }

        // Colours and isHistoric are assigned before binding, so anything showOrderDetail reads
        // from them reflects this order.
        OrderDetailActivity.showOrderDetail(activity);

        // Sharing needs both the enable flag and a non-null activity payload. The payload becomes
        // the shareData that ShareClickListener's fragment shows; without it the button is removed
        // from the layout with GONE.
        if (orderDetailResponse.enableShareLuckyMoney && orderDetailResponse.activity != null) {
            activity.shareFragment.shareData = orderDetailResponse.activity;
            activity.shareButton.setVisibility(View.VISIBLE);
        } else {
            activity.shareButton.setVisibility(View.GONE);
        }

        activity.hideLoading();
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
        ApiManager.showError(activity, exception);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.contentContainer.setVisibility(View.GONE);
        activity.hideLoading();
    }
}
