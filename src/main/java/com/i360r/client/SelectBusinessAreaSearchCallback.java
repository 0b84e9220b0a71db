/*
 * Turns a place search response into the rows of the business area screen's search list. Old rows
 * are cleared first, and an empty result shows an error dialog. A non-empty result becomes the
 * stored response and is copied one map per place, so row i matches places index i for
 * SelectBusinessAreaPlaceClickListener.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.SearchPlaceResponse;
import com.i360r.client.response.vo.Place;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

final class SelectBusinessAreaSearchCallback implements ResponseCallback {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaSearchCallback(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        SearchPlaceResponse searchplaceresponse = (SearchPlaceResponse) baseresponse;
        activity.searchPlaceItems.clear();
        // With no places the list is left empty while the earlier stored response stays unchanged.
        if (searchplaceresponse.places.size() <= 0) {
            activity.showErrorDialog("\u672a\u80fd\u641c\u7d22\u5230\u6b64\u5730\u5740\n\u6362\u4e2a\u5173\u952e\u8bcd\u8bd5\u4e00\u8bd5", "\u6211\u77e5\u9053\u4e86");
        } else {
            activity.searchPlaceResponse = searchplaceresponse;
            for (int i = 0; i < searchplaceresponse.places.size(); i++) {
                Place place = searchplaceresponse.places.get(i);
                Map hashmap = new HashMap<>();
                // Rows here carry only place name and address, whereas the place search screen's
                // rows also include the business area name.
                hashmap.put("placeName", place.placeName);
                hashmap.put("address", place.address);
                activity.searchPlaceItems.add(i, hashmap);
            }

        }
        // The adapter is notified on both branches, so cleared or refilled rows are redrawn before
        // the loading indicator is hidden.
        activity.searchPlaceAdapter.notifyDataSetChanged();
        activity.hideLoading();
    }

    @Override
    public void onError(BaseException baseexception) {
        ApiManager.showError(activity, baseexception);
        activity.hideLoading();
    }
}
