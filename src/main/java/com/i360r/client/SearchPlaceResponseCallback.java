/*
 * Turns a place search response into the rows of the search screen's list. Old rows are cleared
 * first. An empty result shows a dialog whose map button is handled by
 * SearchPlaceNoResultDialogListener. A non-empty result is kept as the current response and copied
 * into one map per place.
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

final class SearchPlaceResponseCallback implements ResponseCallback {
    final SearchPlaceActivity activity;

    SearchPlaceResponseCallback(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        SearchPlaceResponse searchplaceresponse = (SearchPlaceResponse) baseresponse;
        activity.placeItems.clear();
        // With no places the list stays empty while the previously stored response is left
        // unchanged.
        if (searchplaceresponse.places.size() <= 0) {
            activity.showCancelConfirmDialog(null, "\u672a\u80fd\u641c\u7d22\u5230\u6b64\u5730\u5740\n\u6362\u4e2a\u5173\u952e\u8bcd\u8bd5\u4e00\u8bd5", "\u6211\u77e5\u9053\u4e86", "\u5728\u5730\u56fe\u4e0a\u5bfb\u627e", null, new SearchPlaceNoResultDialogListener(this));
        } else {
            activity.searchResponse = searchplaceresponse;
            for (int i = 0; i < searchplaceresponse.places.size(); i++) {
                Place place = searchplaceresponse.places.get(i);
                Map hashmap = new HashMap<>();
                hashmap.put("businessAreaName", place.businessAreaName);
                hashmap.put("placeName", place.placeName);
                hashmap.put("address", place.address);
                // Each row map carries business area name, place name and address, and row i
                // matches places index i, which SearchPlaceItemClickListener relies on.
                activity.placeItems.add(i, hashmap);
            }

        }
        // The adapter is notified on both branches, so the cleared or refilled rows are redrawn
        // before loading ends.
        activity.adapter.notifyDataSetChanged();
        activity.hideLoading();
    }

    @Override
    public void onError(BaseException baseexception) {
        ApiManager.showError(activity, baseexception);
        activity.hideLoading();
    }
}
