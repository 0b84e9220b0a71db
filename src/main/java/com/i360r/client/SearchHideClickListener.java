/*
 * Hides the history list with INVISIBLE, which keeps its space in the layout, then calls
 * saveHistory with null.
 */
package com.i360r.client;

import android.view.View;

import java.util.ArrayList;

final class SearchHideClickListener implements View.OnClickListener {

    final NewSearchActivity activity;
    
    SearchHideClickListener(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.historyListView.setVisibility(View.INVISIBLE);

        activity.saveHistory((ArrayList) null);
    }

}
