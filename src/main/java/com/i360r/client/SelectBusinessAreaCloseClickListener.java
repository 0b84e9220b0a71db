/*
 * Leaves search mode on the business area screen when its close view is tapped, keeping the screen
 * open.
 */
package com.i360r.client;

import android.view.View;

final class SelectBusinessAreaCloseClickListener implements View.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaCloseClickListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setSearchMode(false);
    }
}
