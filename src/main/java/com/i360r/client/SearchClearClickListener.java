/*
 * Clears the search bar and swaps the results list for the history list, returning the screen to
 * its layout from before the search.
 */
package com.i360r.client;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {

    final NewSearchActivity activity;
    
    SearchClearClickListener(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchBar.clear();
        activity.storeListView.setVisibility(View.GONE);
        activity.historyListView.setVisibility(View.VISIBLE);
    }

}
