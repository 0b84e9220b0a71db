/*
 * Handles the reply to the delivery staff info request from DelivererInfoClickListener. It hides
 * the loading shown by that listener. On success it opens DelivererHomeActivity with the parsed
 * DelivererHomeResponse, and on failure it shows the error.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.DelivererHomeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class DelivererInfoCallback implements ResponseCallback {

    DelivererInfoCallback(final OrderStatusActivity activity) {
        this.activity = activity;
    }

    final OrderStatusActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onSuccess(com.i360r.network.BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        final DelivererHomeResponse delivererHomeResponse = (DelivererHomeResponse) response;
        // Loading is hidden first on both paths, so the spinner does not stay up whether the
        // request succeeds or fails.
        activity.hideLoading();

        DelivererHomeActivity.start(activity, delivererHomeResponse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onError(com.i360r.network.BaseException)
     */
    @Override
    public final void onError(final BaseException exception) {
        activity.hideLoading();
        ApiManager.showError(activity, exception);
    }
}
