/*
 * Reacts to the place search bar becoming active by loading the city list when no city is selected
 * yet. Deactivation does nothing.
 */
package com.i360r.client;

import com.i360r.client.view.SearchBar;

final class SearchPlaceSearchBarListener implements SearchBar.SearchBarListener {
    final SearchPlaceActivity activity;

    SearchPlaceSearchBarListener(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }

    @Override
    public void onActivated() {
        if (activity.selectedCity == null) {
            SearchPlaceActivity.loadCitys(activity);
        }
    }

    @Override
    public void onDeactivated() {
    }
}
