/*
 * Opens the area map when a city is already selected. With no city yet, it loads the city list and
 * marks a pending map request.
 */
package com.i360r.client;

import android.view.View;

final class SelectBusinessAreaSelectCityClickListener implements View.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaSelectCityClickListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedCity == null) {
            activity.loadCitys();
            // SelectBusinessAreaDismissListener reads this flag and opens the map once a dialog
            // closes with a city selected.
            activity.pendingRefresh = true;
            return;
        } else {
            AreaMapActivity.start(activity, 0, false, null);
            return;
        }
    }
}
