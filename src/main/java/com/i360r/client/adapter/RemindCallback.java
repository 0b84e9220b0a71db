/*
 * Handles the reply to a remind-order request. A success reply is read as a ReminderOrderResponse.
 * Only when its ret flag is true does the user get the reminder text and the bus get a new
 * CountHolder; a false ret stays silent. Errors go to ApiManager.showError with the listener's
 * activity.
 */
package com.i360r.client.adapter;

import com.i360r.client.bus.ResultHolders.CountHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.ReminderOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class RemindCallback implements ResponseCallback {

    final RemindClickListener remindListener;

    RemindCallback(RemindClickListener remindListener) {
        this.remindListener = remindListener;
    }

    @Override
    public final void onSuccess(BaseResponse res) {
        ReminderOrderResponse rs = (ReminderOrderResponse) res;
        if (rs.ret) {
            remindListener.activity.showText("催单成功，请耐心等待！");
            EventManager.getInstance().post(new CountHolder());
        }
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(remindListener.activity, e);
    }

}
