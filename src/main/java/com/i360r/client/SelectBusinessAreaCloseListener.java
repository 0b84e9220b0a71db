/*
 * Finishes the business area screen when tapped, whereas SelectBusinessAreaCloseClickListener only
 * leaves search mode.
 */
package com.i360r.client;

import android.view.View;

final class SelectBusinessAreaCloseListener implements View.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaCloseListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
