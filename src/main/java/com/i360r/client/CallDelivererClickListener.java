/*
 * Starts a phone call to the delivery staff mobile number on the activity's current order detail
 * when the view is clicked.
 */
package com.i360r.client;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class CallDelivererClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CallDelivererClickListener(final OrderDetailActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {

        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.orderDetail.deliveryStaffMobile));
        try {
            activity.startActivity(intent);
        } catch (final Exception e) {
            Log.e(activity.getClass().getSimpleName(), e.getMessage());
        }
    }
}
