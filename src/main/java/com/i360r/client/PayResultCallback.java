/*
 * Receives the pay result response. On success it stores the ordering result, reveals the content
 * and focus-picture containers, renders the result and hides the loading indicator. On failure it
 * reports the error and shows the empty view with a message instead.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class PayResultCallback implements ResponseCallback {
    final PayResultActivity activity;

    PayResultCallback(PayResultActivity payresultactivity) {
        activity = payresultactivity;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        SubmitOrderResponse submitorderresponse = (SubmitOrderResponse) baseresponse;
        // Assigned before showPayResult() renders it.
        activity.orderingResult = submitorderresponse.orderingResult;
        activity.container.setVisibility(View.VISIBLE);
        activity.focusPictureContainer.setVisibility(View.VISIBLE);
        PayResultActivity.showPayResult(activity);
        activity.hideLoading();
    }

    @Override
    public void onError(BaseException baseexception) {
        ApiManager.showError(activity, baseexception);
        // initEmptyView sets the empty view's message before the next line makes it visible; the
        // loading indicator is hidden on both paths.
        activity.initEmptyView("\u83b7\u53d6\u5fae\u4fe1\u652f\u4ed8\u7ed3\u679c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.hideLoading();
    }
}
