/*
 * Handles the city list response for the place search screen. On both paths the loading indicator
 * is hidden first. Success then passes the cities to showCityPicker, and failure reports the error
 * through ApiManager.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CitysResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class SearchPlaceCitysCallback implements ResponseCallback {
    final SearchPlaceActivity activity;

    SearchPlaceCitysCallback(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        CitysResponse citysresponse = (CitysResponse) baseresponse;
        activity.hideLoading();
        SearchPlaceActivity.showCityPicker(activity, citysresponse);
    }

    @Override
    public void onError(BaseException baseexception) {
        activity.hideLoading();
        ApiManager.showError(activity, baseexception);
    }
}
