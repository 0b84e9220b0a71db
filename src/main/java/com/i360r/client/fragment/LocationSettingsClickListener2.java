/*
 * Opens the system location-source settings screen when the confirm button of the location dialog
 * is used.
 */
package com.i360r.client.fragment;

import android.content.DialogInterface;
import android.content.Intent;

/* package */ final class LocationSettingsClickListener2 implements DialogInterface.OnClickListener {
    /* package */ LocationSettingsClickListener2(LocationPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is started from the owner's fragment. The dialog and which arguments are
        // not read.
        owner.fragment.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /* package */ final LocationPermissionClickListener owner;
}
