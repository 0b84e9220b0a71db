/*
 * Submits a place search for the search bar's text on the business area screen, turning search
 * mode on before the search starts.
 */
package com.i360r.client;

import android.view.View;

final class SelectBusinessAreaSearchSubmitListener implements View.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaSearchSubmitListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setSearchMode(true);
        activity.searchPlace(activity.searchBar.getText());
    }
}
