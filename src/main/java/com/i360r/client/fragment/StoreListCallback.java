/*
 * Handles a first-page store search. It replaces the list, chooses between the empty view and the
 * list, keeps the reply and finishes the refresh. On failure the earlier list is kept and the
 * empty view appears only if nothing had loaded.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TabStoreResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/* package */ final class StoreListCallback implements ResponseCallback {
    /* package */ StoreListCallback(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onSuccess(BaseResponse response) {
        TabStoreResponse t = (TabStoreResponse)response;
        // The adapter is cleared first because this reply is page 1 and replaces everything shown.
        fragment.storeAdapter.clear();
        if (t.stores.size() <= 0) {
            fragment.showEmptyView();
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listContainer.setVisibility(View.VISIBLE);
        }
        // The reply is stored even when it holds no stores. StoreHasMoreChecker reads its
        // totalNumber, and a non-null value tells other listeners that stores have loaded.
        fragment.storeResponse = t;
        fragment.addStores(t.stores);
        fragment.storeAdapter.notifyDataSetChanged();
        fragment.pullListView.onRefreshComplete();
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(fragment.getActivity(), e);
        // After an earlier successful load, a failed refresh leaves the old rows visible instead
        // of blanking them.
        if (fragment.storeResponse == null) {
            fragment.showEmptyView();
        }
        fragment.pullListView.onRefreshFailed();
    }

    /* package */ final TabStoreFragment fragment;
}
