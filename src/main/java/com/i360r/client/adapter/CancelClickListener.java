/*
 * Handles a row's cancel button. It reads the OrderBriefHolder from the button's tag and asks the
 * activity for a confirm dialog with the prompt title and the cancel-order message. The dialog
 * gets a CancelConfirmListener that captures this listener and that holder, so the request can be
 * sent once the user confirms.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.adapter.OrderBriefAdapter.OrderBriefHolder;

final class CancelClickListener implements OnClickListener {

    final OrderBriefAdapter adapter;
    final BaseActivity activity;

    CancelClickListener(OrderBriefAdapter adapter, BaseActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OrderBriefHolder holder = (OrderBriefHolder) v.getTag();
        activity.showCancelConfirmDialog(activity.getString(R.string.prompt),
                activity.getString(R.string.confirm_cancel_order), 
                null, new CancelConfirmListener(this, holder));
    }

}
