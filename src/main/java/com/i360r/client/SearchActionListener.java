/*
 * Editor-action handler that searches on any action id, with or without a key event.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key starts the search.
 */
final class SearchActionListener implements TextView.OnEditorActionListener {
    final MarketSearchActivity activity;

    SearchActionListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MarketSearchActivity.searchFromInput(activity);
        // Returning true consumes the action, so the input's default handling for it does not also
        // run.
        return true;
    }
}
