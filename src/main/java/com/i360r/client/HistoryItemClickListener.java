/*
 * Item-click handler for the history list: it copies the tapped keyword into the input and
 * searches for it.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches again for a keyword picked from the history.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final MarketSearchActivity activity;

    HistoryItemClickListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are cast to String, so the history adapter must hold strings. Setting the text may
        // start a suggestion request through SearchTextWatcher.
        activity.keywordInput.setText((String) parent.getItemAtPosition(position));
        activity.keywordInput.dismissDropDown();
        MarketSearchActivity.searchFromInput(activity);
    }
}
