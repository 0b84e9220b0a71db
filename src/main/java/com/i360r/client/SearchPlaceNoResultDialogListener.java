/*
 * Handles the no-result dialog's button by opening the area map for the currently selected city
 * through AreaMapActivity.start, then closing the place search screen.
 */
package com.i360r.client;

import android.content.DialogInterface;

final class SearchPlaceNoResultDialogListener implements DialogInterface.OnClickListener {
    final SearchPlaceResponseCallback callback;

    SearchPlaceNoResultDialogListener(SearchPlaceResponseCallback searchplaceresponsecallback) {
        callback = searchplaceresponsecallback;
    }

    @Override
    public void onClick(DialogInterface dialogiface, int i) {
        AreaMapActivity.start(callback.activity, 2, true, callback.activity.selectedCity);
        callback.activity.finish();
    }
}
