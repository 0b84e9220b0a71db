/*
 * Handles the order reminder request, reaching the activity through the click listener that
 * created it. When the server reports success, it shows a message, posts a CountHolder event and
 * reloads the order detail. Errors are shown through ApiManager.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.ReminderOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class OrderReminderCallback implements ResponseCallback {
    
    final OrderReminderClickListener parent;

    OrderReminderCallback(OrderReminderClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        ReminderOrderResponse orderResponse = (ReminderOrderResponse) response;
        // When ret is false, nothing happens: no message, no event and no reload.
        if(orderResponse.ret == true) {
            parent.activity.showText("催单成功");
            EventManager.getInstance().post(new ResultHolders.CountHolder());
            parent.activity.loadOrderDetail();
        }
    }

    @Override
    public final void onError(BaseException exception) {
        ApiManager.showError(parent.activity, exception);
    }
    
}
