/*
 * Handles a dialog button on the business area screen. With no city selected it loads the city
 * list; otherwise it opens the area map. Unlike the select-city listener, it sets no pending flag.
 */
package com.i360r.client;

import android.content.DialogInterface;

final class SelectBusinessAreaMapDialogListener implements DialogInterface.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaMapDialogListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(DialogInterface dialogiface, int i) {
        if (activity.selectedCity == null) {
            activity.loadCitys();
            return;
        } else {
            AreaMapActivity.start(activity, 0, false, null);
            return;
        }
    }
}
