/*
 * Finishes a new search once its store results have arrived. It takes the first product page, sets
 * the product limit and switches the screen from history to results. It then appends stores and
 * products to the shared lists and shows the empty view when both lists are empty.
 * StoreSearchCallback creates it, and it reads the activity and storeResponse through that
 * callback.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ProductSearchResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ProductSearchPageCallback implements ResponseCallback {
    
    final StoreSearchCallback parent;
    
    ProductSearchPageCallback(StoreSearchCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        ProductSearchResponse productSearchResponse = (ProductSearchResponse) response;

        parent.activity.hideLoading();

        // totalNumber becomes both productPage and the adapter's productLimit.
        parent.activity.productPage = productSearchResponse.totalNumber;
        parent.activity.storeAdapter.productLimit = parent.activity.productPage;
        
        parent.activity.storeListView.setVisibility(View.VISIBLE);
        parent.activity.historyListView.setVisibility(View.GONE);
        parent.activity.productResponse = productSearchResponse;
        
        // The lists are appended to, not replaced, so anything already in stores and products
        // stays.
        parent.activity.stores.addAll(parent.activity.storeResponse.stores);
        parent.activity.products.addAll(parent.activity.productResponse.products);

        // For example, 0 stores and 0 products show the empty view, while 2 stores and 0 products
        // hide it.
        if (parent.activity.stores.size() + parent.activity.products.size() == 0) {
            parent.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            parent.activity.emptyView.setVisibility(View.GONE);
        }

        parent.activity.storeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(BaseException exception) {
        parent.activity.hideLoading();
        ApiManager.showError(parent.activity.activityContext, exception);
        parent.activity.emptyView.setVisibility(View.VISIBLE);
    }

}
