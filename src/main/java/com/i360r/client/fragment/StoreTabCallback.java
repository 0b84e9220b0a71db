/*
 * Applies the area's tab data. It stores the reply, fills tabAdapter with categories, sets each
 * button's text, makes the first entry of each list the current choice, and rolls the list back to
 * refresh. On failure it empties the store list and shows the error.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.AreaTabResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/* package */ final class StoreTabCallback implements ResponseCallback {
    /* package */ StoreTabCallback(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onSuccess(BaseResponse response) {
        AreaTabResponse tabResponse = (AreaTabResponse)response;
        fragment.areaTab = tabResponse;
        fragment.tabAdapter.clear();
        fragment.addCategories(tabResponse.storeCategory);
        // get(0) requires at least one entry in each of the category, sort and filter lists. The
        // first entry is both the button label and the default choice in tabStatus.
        fragment.categoryButton.setText(tabResponse.storeCategory.get(0).name);
        fragment.sortButton.setText(tabResponse.storeSortType.get(0).label);
        fragment.filterButton.setText(tabResponse.storeFilter.get(0).label);
        fragment.tabStatus.filter = tabResponse.storeFilter.get(0);
        fragment.tabStatus.sortType = tabResponse.storeSortType.get(0);
        fragment.tabStatus.category = tabResponse.storeCategory.get(0);
        fragment.tabAdapter.notifyDataSetChanged();
        // This runs last, after tabStatus holds all three defaults.
        fragment.pullListView.rollbackToRefresh();
    }

    @Override
    public final void onError(BaseException e) {
        // The store list is emptied and redrawn before the error is shown, so no rows from an
        // earlier area remain.
        fragment.storeAdapter.clear();
        fragment.storeAdapter.notifyDataSetChanged();
        ApiManager.showError(fragment.getActivity(), e);
    }

    /* package */ final TabStoreFragment fragment;
}
