/*
 * Runs when a dialog on the business area screen is dismissed. If a map request is pending and a
 * city is now selected, the area map opens.
 */
package com.i360r.client;

import android.content.DialogInterface;

final class SelectBusinessAreaDismissListener implements DialogInterface.OnDismissListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaDismissListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogiface) {
        if (activity.pendingRefresh && activity.selectedCity != null) {
            AreaMapActivity.start(activity, 0, false, null);
            // The flag is cleared so a later dismissal does not open the map a second time.
            activity.pendingRefresh = false;
        }
    }
}
