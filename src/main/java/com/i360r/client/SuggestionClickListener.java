/*
 * Item-click handler for the keyword suggestion drop-down.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches for the picked suggestion.
 */
final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final MarketSearchActivity activity;

    SuggestionClickListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The field has already replaced its text with the picked item before this runs, so the
        // search uses the suggestion as it is shown.
        MarketSearchActivity.searchFromInput(activity);
    }
}
