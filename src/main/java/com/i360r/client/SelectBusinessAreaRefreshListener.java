/*
 * Reloads the user's saved addresses when the business area list is pulled to refresh. A logged-in
 * user gets an authenticated GET to the address endpoint, which is answered by
 * SelectBusinessAreaAddressCallback. Otherwise a message is shown and the refresh is marked failed
 * at once.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.AreaAddressManagerResonse;
import com.i360r.network.GetRequest;
import com.i360r.view.pulllistview.PullListView;

final class SelectBusinessAreaRefreshListener implements PullListView.RefreshListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaRefreshListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onRefresh() {
        if (UserSession.getInstance().isLoggedIn()) {
            ApiManager apimanager = ApiManager.getInstance();
            SelectBusinessAreaAddressCallback selectbusinessareaaddresscallback = new SelectBusinessAreaAddressCallback(this);
            GetRequest getrequest = new GetRequest<>(apimanager.context, ApiManager.buildUrl("services/rs/address/all/v3"), ApiManager.createAuthParams(), AreaAddressManagerResonse.class);
            getrequest.setCallback(selectbusinessareaaddresscallback);
            apimanager.executeRequest(getrequest);
            return;
        } else {
            activity.showText("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55");
            // No request is sent on this path, so the refresh has to be ended here.
            activity.pullListView.onRefreshFailed();
            return;
        }
    }
}
