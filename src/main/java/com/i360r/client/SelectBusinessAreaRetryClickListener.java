/*
 * Retries loading the city list for the business area screen when the retry view is tapped.
 */
package com.i360r.client;

import android.view.View;

final class SelectBusinessAreaRetryClickListener implements View.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaRetryClickListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadCitys();
    }
}
