/*
 * Pull-to-refresh listener that answers each refresh gesture on the address list by calling
 * AddressManagerActivity.requestAddresses for its activity.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView;

final class AddressManagerRefreshListener implements PullListView.RefreshListener {

    final AddressManagerActivity activity;

    AddressManagerRefreshListener(AddressManagerActivity addressManagerActivity) {
        this.activity = addressManagerActivity;
    }

    @Override
    public final void onRefresh() {
        AddressManagerActivity.requestAddresses(activity);
    }
}
