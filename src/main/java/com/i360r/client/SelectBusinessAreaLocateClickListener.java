/*
 * Starts a location fix through the shared LocationManager when the locate view is tapped. This
 * listener takes no part in handling the result.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.LocationManager;

final class SelectBusinessAreaLocateClickListener implements View.OnClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaLocateClickListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onClick(View view) {
        LocationManager.getInstance().startLocating();
    }
}
