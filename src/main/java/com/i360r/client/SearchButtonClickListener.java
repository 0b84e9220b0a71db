/*
 * Click handler for the search button: it starts a search from the current input, the same call
 * the keyboard action makes.
 */
package com.i360r.client;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final MarketSearchActivity activity;

    SearchButtonClickListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MarketSearchActivity.searchFromInput(activity);
    }
}
