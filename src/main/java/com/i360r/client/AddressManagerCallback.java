/*
 * Handles the address-list reply for AddressManagerActivity. On success it clears the adapter,
 * hides the empty view only when addresses came back, adds them and ends the pull-to-refresh. On
 * error it shows the message, marks the refresh failed and shows the empty view.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.AddressManagerResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class AddressManagerCallback implements ResponseCallback {

    final AddressManagerActivity activity;

    AddressManagerCallback(AddressManagerActivity addressManagerActivity) {
        this.activity = addressManagerActivity;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        AddressManagerResponse addressManagerResponse = (AddressManagerResponse) response;
        // Clearing first means each refresh replaces the shown list rather than appending to it.
        activity.adapter.clear();
        if (addressManagerResponse.addresses.size() != 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        AddressManagerActivity.addAddresses(activity, addressManagerResponse.addresses);
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();

    }

    @Override
    public final void onError(BaseException error) {
        ApiManager.showError(activity, error);
        activity.listView.onRefreshFailed();
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
