/*
 * Text watcher that sends one keyword-suggestion request after each change to the search input.
 */
package com.i360r.client;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Asks the server for keyword suggestions whenever the typed text is not blank.
 */
final class SearchTextWatcher implements TextWatcher {
    final MarketSearchActivity activity;

    SearchTextWatcher(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keywords = s.toString().trim();
        // Blank or whitespace-only text sends nothing, so the old suggestions stay. Any other
        // change sends a request: typing "ab" asks for "a" and then for "ab".
        if (keywords.length() > 0) {
            MarketSearchActivity.requestKeywordSuggestions(activity, keywords);
        }
    }
}
