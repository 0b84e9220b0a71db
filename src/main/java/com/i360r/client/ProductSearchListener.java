/*
 * Callback for a product search request: it fills the result list, ends the pull-to-refresh and
 * shows or hides the empty view.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.SearchMarketProductResponse;
import com.i360r.network.BaseException;
import com.i360r.network.ResponseCallback;

/**
 * Shows one page of search results, or the empty view when nothing matched.
 */
final class ProductSearchListener implements ResponseCallback<SearchMarketProductResponse> {
    final MarketSearchActivity activity;

    ProductSearchListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SearchMarketProductResponse response) {
        // All results go into the adapter's first category, which must exist. Clearing it first
        // makes each reply replace the list rather than add to it.
        activity.resultAdapter.categories.get(0).products.clear();
        if (response.storeProducts != null) {
            MarketSearchActivity.addProducts(activity, response.storeProducts);
        }
        activity.resultAdapter.notifyDataSetChanged();
        // The refresh indicator stops only after the adapter has its new rows.
        activity.resultList.onRefreshComplete();
        activity.emptyView.setVisibility(activity.resultAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(BaseException exception) {
        ApiManager.showError(activity, exception);
        // On failure the previous results stay on screen; only the refresh is ended as failed.
        activity.resultList.onRefreshFailed();
    }
}
