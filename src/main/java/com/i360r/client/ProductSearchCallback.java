/*
 * Handles a further page of product search results. On success it ends the product footer's
 * loading state, appends the page's products to the shared list and refreshes the adapter. On
 * error it ends the loading state and shows the error.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ProductSearchResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ProductSearchCallback implements ResponseCallback {
    
    final NewSearchActivity activity;
    
    ProductSearchCallback(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        ProductSearchResponse productSearchResponse = (ProductSearchResponse) response;
        // Status 0 is set on both paths, undoing the status 1 set when the footer was tapped.
        activity.productLoadMoreFooter.setViewStatus(0);
        activity.productLoadMoreFooter.onLoadComplete();

        activity.products.addAll(productSearchResponse.products);
        activity.storeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(BaseException exception) {
        activity.productLoadMoreFooter.setViewStatus(0);
        activity.productLoadMoreFooter.onLoadComplete();
        ApiManager.showError(activity.activityContext, exception);
    }

}
