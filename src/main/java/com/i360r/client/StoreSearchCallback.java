/*
 * Starts the result chain of a new search. When store results arrive, it requests page 1 of
 * products for the same query and business area. It keeps the store response and total on the
 * activity for ProductSearchPageCallback to merge. On error it hides loading and shows both the
 * error and the empty view.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.StoreSearchResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class StoreSearchCallback implements ResponseCallback {
    
    final NewSearchActivity activity;
    final String query;
    
    StoreSearchCallback(NewSearchActivity activity, String query) {
        super();
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        StoreSearchResponse storeSearchResponse = (StoreSearchResponse) response;
        // Loading is not hidden on success here; it stays up until the product page callback
        // finishes.
        ApiManager.getInstance().searchProducts(activity.businessAreaId,
                                                query, 1,
                                                new ProductSearchPageCallback(this));

        activity.storeResponse = storeSearchResponse;
        // totalNumber becomes both storePage and the adapter's storeLimit.
        activity.storePage = storeSearchResponse.totalNumber;
        activity.storeAdapter.storeLimit = activity.storePage;
    }

    @Override
    public final void onError(BaseException exception) {
        activity.hideLoading();
        ApiManager.showError(activity.activityContext, exception);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

}
