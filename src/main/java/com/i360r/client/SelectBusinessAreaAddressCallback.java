/*
 * Receives the saved address list requested by SelectBusinessAreaRefreshListener and fills the
 * business area screen's address adapter. The adapter is emptied, refilled in response order and
 * notified, and then the pull list's refresh is marked complete. On error the loading indicator is
 * hidden, the error is reported and the refresh is marked failed.
 */
package com.i360r.client;

import com.i360r.client.adapter.AddressListAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.AreaAddressManagerResonse;
import com.i360r.client.response.vo.AreaAddress;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class SelectBusinessAreaAddressCallback implements ResponseCallback {
    final SelectBusinessAreaRefreshListener listener;

    SelectBusinessAreaAddressCallback(SelectBusinessAreaRefreshListener selectbusinessarearefreshlistener) {
        listener = selectbusinessarearefreshlistener;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        AreaAddressManagerResonse areaaddressmanagerresonse = (AreaAddressManagerResonse) baseresponse;
        // Clearing first replaces the old rows instead of appending the new ones after them.
        listener.activity.cityAdapter.clear();
        AddressListAdapter adapter = listener.activity.cityAdapter;
        for (AreaAddress areaaddress : areaaddressmanagerresonse.addresses) {
            adapter.add(areaaddress);
        }

        listener.activity.cityAdapter.notifyDataSetChanged();
        listener.activity.pullListView.onRefreshComplete();
    }

    @Override
    public void onError(BaseException baseexception) {
        listener.activity.hideLoading();
        ApiManager.showError(listener.activity, baseexception);
        // The refresh is ended on the error path as well as on success.
        listener.activity.pullListView.onRefreshFailed();
    }
}
