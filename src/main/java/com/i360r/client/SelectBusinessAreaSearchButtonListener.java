/*
 * Activates the business area screen's search bar when the search button is tapped.
 */
package com.i360r.client;

import android.view.View;

final class SelectBusinessAreaSearchButtonListener implements View.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaSearchButtonListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchBar.activate();
    }
}
