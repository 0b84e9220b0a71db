package com.i360r.client;

import android.view.View;

/**
 * Button path to bindPhone. SubmitEditorActionListener handles the keyboard path.
 */
final class SubmitClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    SubmitClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BindPhoneActivity.bindPhone(activity);
    }
}
