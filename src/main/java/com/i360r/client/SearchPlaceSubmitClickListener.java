/*
 * Submits a place search for the search bar's text. When no city is selected yet, it loads the
 * city list instead, so this listener only searches once a city is chosen.
 */
package com.i360r.client;

import android.view.View;

final class SearchPlaceSubmitClickListener implements View.OnClickListener {
    final SearchPlaceActivity activity;

    SearchPlaceSubmitClickListener(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedCity == null) {
            SearchPlaceActivity.loadCitys(activity);
            return;
        } else {
            SearchPlaceActivity.searchPlace(activity, activity.searchBar.getText());
            return;
        }
    }
}
