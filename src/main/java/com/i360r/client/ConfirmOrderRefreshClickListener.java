/*
 * Click listener for the note row; all its handling lives in the activity's static showNoteDialog,
 * which is called with this listener's activity.
 */
package com.i360r.client;

import android.view.View;

final class ConfirmOrderRefreshClickListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;
    ConfirmOrderRefreshClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View v) {
        // Opens the remark dialog for the note row.
        ConfirmOrderActivity.showNoteDialog(activity);
    }
}
