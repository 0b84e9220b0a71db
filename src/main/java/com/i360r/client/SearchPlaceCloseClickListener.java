/*
 * Closes the place search screen when its close view is tapped, without posting any result.
 */
package com.i360r.client;

import android.view.View;

final class SearchPlaceCloseClickListener implements View.OnClickListener {
    final SearchPlaceActivity activity;

    SearchPlaceCloseClickListener(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
