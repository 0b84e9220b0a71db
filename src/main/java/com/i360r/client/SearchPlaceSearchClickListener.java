/*
 * Activates the place search screen's search bar when the search view is tapped.
 */
package com.i360r.client;

import android.view.View;

final class SearchPlaceSearchClickListener implements View.OnClickListener {
    final SearchPlaceActivity activity;

    SearchPlaceSearchClickListener(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchBar.activate();
    }
}
