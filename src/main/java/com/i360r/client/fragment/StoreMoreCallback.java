/*
 * Appends a further page of stores to the list and ends the load-more state. On error it shows the
 * message and cancels the load-more, and the rows already listed are kept.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TabStoreResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/* package */ final class StoreMoreCallback implements ResponseCallback {
    /* package */ StoreMoreCallback(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onSuccess(BaseResponse response) {
        TabStoreResponse t = (TabStoreResponse)response;
        // Rows are added without clearing, so the adapter count grows by this page.
        // StoreLoadMoreListener and StoreHasMoreChecker both read that count.
        fragment.addStores(t.stores);
        fragment.storeAdapter.notifyDataSetChanged();
        fragment.pullListView.finishMoreLoad();
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(fragment.getActivity(), e);
        fragment.pullListView.cancelMoreLoad();
    }

    /* package */ final TabStoreFragment fragment;
}
