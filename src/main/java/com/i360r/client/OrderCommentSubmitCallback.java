/*
 * Handles the result of submitting an order comment. On success it shows a confirmation, hides
 * loading, posts a count event and a push event through EventManager, then finishes the comment
 * screen. On error it shows the error and hides loading.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class OrderCommentSubmitCallback implements ResponseCallback<BaseResponse> {

    final NewOrderCommentActivity activity;
    
    OrderCommentSubmitCallback(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        activity.showText("评价成功");
        activity.hideLoading();

        // Both holders carry null values, so subscribers learn only which event type was posted.
        EventManager countEventManager = EventManager.getInstance();
        ResultHolders.ValueHolder countHolder = new ResultHolders.CountHolder();
        countHolder.value = null;
        countEventManager.post(countHolder);
        EventManager pushEventManager = EventManager.getInstance();
        ResultHolders.ValueHolder pushEventHolder = new ResultHolders.PushEventHolder();
        pushEventHolder.value = null;
        pushEventManager.post(pushEventHolder);

        activity.finish();
    }

    @Override
    public final void onError(BaseException exception) {
        ApiManager.showError(activity, exception);
        activity.hideLoading();
    }

}
