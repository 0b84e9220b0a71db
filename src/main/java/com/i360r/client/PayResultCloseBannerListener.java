/*
 * On click it hides the pay result screen's empty view and then runs reportPayResult, so the view
 * is already gone before that method runs.
 */
package com.i360r.client;

import android.view.View;

final class PayResultCloseBannerListener implements View.OnClickListener {

    PayResultCloseBannerListener(final PayResultActivity activity) {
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
        activity.emptyView.setVisibility(View.GONE);

        activity.reportPayResult();
    }
}
