/*
 * Searches for a tapped history entry. It hides the history list, records the entry with
 * addHistory and runs NewSearchActivity.search with the same text.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

final class SearchSuggestionClickListener implements
        AdapterView.OnItemClickListener {

    final NewSearchActivity activity;
    
    SearchSuggestionClickListener(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        activity.historyListView.setVisibility(View.INVISIBLE);
        // The entry is read from historyAdapter by position, not by row id.
        activity.addHistory((String) activity.historyAdapter.getItem(position));
        NewSearchActivity.search(activity,
                                 (String) activity.historyAdapter.getItem(position));
    }

}
