/*
 * Ties search mode on the business area screen to the search bar. Activation turns search mode on
 * and loads the city list if none is selected, and deactivation turns it off.
 */
package com.i360r.client;

import com.i360r.client.view.SearchBar;

final class SelectBusinessAreaSearchBarListener implements SearchBar.SearchBarListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaSearchBarListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onActivated() {
        activity.setSearchMode(true);
        if (activity.selectedCity == null) {
            activity.loadCitys();
        }
    }

    @Override
    public void onDeactivated() {
        activity.setSearchMode(false);
    }
}
