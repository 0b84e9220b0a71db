/*
 * Back-button click handler that finishes the activity it was created with whenever it is clicked.
 */
package com.i360r.client;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
