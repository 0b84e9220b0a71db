/*
 * Click handler on the account info screen that opens ModifyPasswordActivity, whichever view was
 * clicked.
 */
package com.i360r.client;

import android.view.View;

final class ModifyPasswordClickListener implements View.OnClickListener {

    final AccountInfoActivity activity;

    ModifyPasswordClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ModifyPasswordActivity.start(activity);
    }
}
