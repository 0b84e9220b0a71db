/*
 * Pull-to-refresh handler that runs the search again with the current input, trimmed. For example,
 * " milk " searches for "milk".
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView;

/**
 * A refresh of the result list searches for the keyword in the input.
 */
final class RefreshListener implements PullListView.RefreshListener {
    final MarketSearchActivity activity;

    RefreshListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        MarketSearchActivity.searchProducts(activity, activity.keywordInput.getText().toString().trim());
    }
}
