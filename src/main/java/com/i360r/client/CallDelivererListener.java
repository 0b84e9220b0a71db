/*
 * Places a phone call to the delivery staff mobile of the order track this listener was built
 * with, so each track row can carry its own listener and number.
 */
package com.i360r.client;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.i360r.client.response.vo.OrderTrack;

final class CallDelivererListener implements View.OnClickListener {

    CallDelivererListener(final OrderStatusActivity activity, final OrderTrack track) {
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

        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + track.deliveryStaffMobile));
        try {
            activity.startActivity(intent);
        } catch (final Exception e) {
            Log.e(activity.getClass().getSimpleName(), e.getMessage());
        }
    }
}
