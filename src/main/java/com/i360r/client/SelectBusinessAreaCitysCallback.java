/*
 * Handles the city list response for the business area screen. On both paths the loading indicator
 * is hidden first. Success then passes the cities to showCityPicker, and failure reports the error
 * through ApiManager without touching the current selection.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CitysResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class SelectBusinessAreaCitysCallback implements ResponseCallback {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaCitysCallback(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        CitysResponse citysresponse = (CitysResponse) baseresponse;
        activity.hideLoading();
        activity.showCityPicker(citysresponse);
    }

    @Override
    public void onError(BaseException baseexception) {
        activity.hideLoading();
        ApiManager.showError(activity, baseexception);
    }
}
