/*
 * Retries loading the city list for the place search screen through SearchPlaceActivity.loadCitys
 * when the retry view is tapped.
 */
package com.i360r.client;

import android.view.View;

final class SearchPlaceRetryClickListener implements View.OnClickListener {
    final SearchPlaceActivity activity;

    SearchPlaceRetryClickListener(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }

    @Override
    public void onClick(View view) {
        SearchPlaceActivity.loadCitys(activity);
    }
}
