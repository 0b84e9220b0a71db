/*
 * Makes the back button collapse an expanded share fragment first. The pay result screen finishes
 * only when there is no fragment or it is already collapsed.
 */
package com.i360r.client;

import android.view.View;

final class PayResultBackClickListener implements View.OnClickListener {

    PayResultBackClickListener(final PayResultActivity activity) {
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
        if (activity.shareFragment != null && activity.shareFragment.expanded) {
            activity.shareFragment.collapse();
        } else {
            activity.finish();
        }
    }
}
