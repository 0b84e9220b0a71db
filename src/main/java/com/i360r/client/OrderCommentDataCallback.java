/*
 * Receives the deliveryman's comment statistics for the comment screen. It stores them on the
 * activity, where the toggle and dialog listeners later change the counters. It also shows the
 * good and bad totals on the like and dislike buttons.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.OrderCmtDeliverymanResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class OrderCommentDataCallback implements ResponseCallback {
    
    final NewOrderCommentActivity activity;
    
    OrderCommentDataCallback(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // The toggle listeners read and change this object's counters, so they depend on this
        // response having arrived first.
        activity.deliverymanCommentInfo = (OrderCmtDeliverymanResponse) response;
        
        activity.hideLoading();
        
        activity.likeButton.setText(activity.deliverymanCommentInfo.totalGoodComments + 
                                    "");
        activity.dislikeButton.setText(activity.deliverymanCommentInfo.totalBadComments + 
                                       "");
    }

    @Override
    public final void onError(BaseException exception) {
        activity.hideLoading();
        ApiManager.showError(activity, exception);
    }

}
