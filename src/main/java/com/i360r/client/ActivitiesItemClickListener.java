/*
 * Opens the detail screen for a tapped row of the activities list. It casts the row's item to
 * ActivityBrief and passes it, with the owning activity, to ActivityDetailActivity.start.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.response.vo.ActivityBrief;

final class ActivitiesItemClickListener implements AdapterView.OnItemClickListener {

    final ActivitiesActivity activity;
    
    ActivitiesItemClickListener(ActivitiesActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // Rows with a negative id are skipped and open nothing.
        if(id >= 0) {
            ActivityBrief activity = (ActivityBrief) parent.getItemAtPosition(position);
            ActivityDetailActivity.start(this.activity, activity);
        }
    }

}
