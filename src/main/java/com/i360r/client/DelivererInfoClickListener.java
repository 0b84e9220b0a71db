/*
 * Fetches the delivery staff's profile for one order track. It shows loading and sends an
 * authenticated GET with the track's deliveryStaffId to the staff info endpoint. The
 * DelivererHomeResponse goes to DelivererInfoCallback, which hides the loading and opens the
 * deliverer screen.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.DelivererHomeResponse;
import com.i360r.client.response.vo.OrderTrack;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

final class DelivererInfoClickListener implements View.OnClickListener {

    DelivererInfoClickListener(final OrderStatusActivity activity, final OrderTrack track) {
        this.activity = activity;
        this.track = track;
    }

    final OrderStatusActivity activity;
    final OrderTrack track;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {

        // The staff id is read from the track captured at construction, so each listener fetches
        // the staff of its own track row.
        final int deliveryStaffId = track.deliveryStaffId;
        activity.showLoading(null);
        final ApiManager apiManager = ApiManager.getInstance();
        final DelivererInfoCallback callback = new DelivererInfoCallback(activity);
        final RequestParams params = ApiManager.createAuthParams();
        params.put("deliveryStaffId", deliveryStaffId);
        final GetRequest request = new GetRequest<>(apiManager.context,
                ApiManager.buildUrl("services/rs/delivery/staff/info"), params, DelivererHomeResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }
}
