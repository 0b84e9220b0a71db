/*
 * Click handler for AddressManagerActivity that calls rollbackToRefresh on its pull list view,
 * whichever view was clicked.
 */
package com.i360r.client;

import android.view.View;

final class AddressManagerClickListener implements View.OnClickListener {

    final AddressManagerActivity activity;

    AddressManagerClickListener(AddressManagerActivity addressManagerActivity) {
        this.activity = addressManagerActivity;
    }

    @Override
    public final void onClick(final View v) {
        activity.listView.rollbackToRefresh();
    }
}
