/*
 * Opens the order detail for the pay result's order and finishes the pay result screen.
 */
package com.i360r.client;

import android.view.View;

import org.apache.commons.lang.StringUtils;

final class ViewOrderClickListener implements View.OnClickListener {

    ViewOrderClickListener(final PayResultActivity activity) {
        this.activity = activity;
    }

    final PayResultActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        // Nothing happens until orderingResult is set with a non-empty order number;
        // StringUtils.isEmpty treats null and an empty string alike.
        if (activity.orderingResult != null && !StringUtils.isEmpty(activity.orderingResult.orderNumber)) {
            OrderDetailActivity.start(activity, activity.orderingResult.orderNumber, activity.orderTypeCode, false);
            activity.finish();
        }
    }
}
