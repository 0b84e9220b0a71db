/*
 * Handles a further page of store search results. On success it ends the tapped store footer's
 * loading state, appends the page's stores to the shared list and refreshes the adapter. On error
 * it ends the loading state and shows the error.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.StoreSearchResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class StoreSearchPageCallback implements ResponseCallback {

    final NewSearchActivity activity;
    
    StoreSearchPageCallback(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        StoreSearchResponse storeSearchResponse = (StoreSearchResponse) response;
        // storeLoadMoreFooter is the footer that was tapped; status 0 ends its loading state.
        activity.storeLoadMoreFooter.setViewStatus(0);
        activity.storeLoadMoreFooter.onLoadComplete();

        // New stores go after those already listed, so the list grows page by page.
        activity.stores.addAll(storeSearchResponse.stores);
        activity.storeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(BaseException exception) {
        activity.storeLoadMoreFooter.setViewStatus(0);
        activity.storeLoadMoreFooter.onLoadComplete();
        ApiManager.showError(activity.activityContext, exception);
    }

}
