/*
 * Runs a search for the text currently in the search bar by passing it, with the activity, to
 * NewSearchActivity.search.
 */
package com.i360r.client;

import android.view.View;

final class SearchSubmitClickListener implements View.OnClickListener {
    
    final NewSearchActivity activity;

    SearchSubmitClickListener(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NewSearchActivity.search(activity, activity.searchBar.getText());
    }

}
