/*
 * Click handler that wipes the search history both in storage and on screen.
 */
package com.i360r.client;

import android.view.View;

/**
 * Deletes the saved search history and hides the button.
 */
final class ClearHistoryClickListener implements View.OnClickListener {
    final MarketSearchActivity activity;

    ClearHistoryClickListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored history is removed first. Then the adapter is emptied and told to redraw, and the
        // clicked button itself is hidden.
        MarketSearchActivity.clearHistory(activity);
        activity.historyAdapter.clear();
        activity.historyAdapter.notifyDataSetChanged();
        v.setVisibility(View.GONE);
    }
}
