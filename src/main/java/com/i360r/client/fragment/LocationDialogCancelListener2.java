/*
 * Handles cancellation of the location-service dialog by opening AreaMapActivity from the owner's
 * fragment. The owner is the listener that built the dialog.
 */
package com.i360r.client.fragment;

import android.content.DialogInterface;

import com.i360r.client.AreaMapActivity;

/* package */ final class LocationDialogCancelListener2 implements DialogInterface.OnCancelListener {
    /* package */ LocationDialogCancelListener2(LocationPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancellation comes from the dialog's cancel button, a touch outside the dialog or the
        // back key, because the dialog is set as cancelable.
        AreaMapActivity.start(owner.fragment.getActivity(),
                              0,
                              false,
                              null);
    }

    /* package */ final LocationPermissionClickListener owner;
}
