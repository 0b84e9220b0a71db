/*
 * Refreshes the store list from page 1. Without a tabStatus it falls back to loadStores().
 * Otherwise it searches with the current choices and also calls loadStores() if any of the tab
 * lists is missing.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.vo.StoreTabStatus;
import com.i360r.view.pulllistview.PullListView2;

/* package */ final class StoreRefreshListener implements PullListView2.RefreshListener {
    /* package */ StoreRefreshListener(TabStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // With no tabStatus there are no category, sort or filter values to search with.
        if (fragment.tabStatus == null) {
            fragment.loadStores();
        } else {
            TabStoreFragment f = fragment;
            StoreTabStatus s = fragment.tabStatus;
            // Page 1 goes to StoreListCallback, which clears the adapter before adding the new
            // rows.
            ApiManager.getInstance().searchTabStores(f.location.businessAreaId,
                                                     s.category.id + "",
                                                     s.sortType.value,
                                                     s.filter.value,
                                                     1,
                                                     new StoreListCallback(f));
            // This runs after the search has been sent, so a missing category, filter or sort list
            // can start a second request while the first is still pending.
            if (f.areaTab == null || f.areaTab.storeCategory == null ||
                                     f.areaTab.storeFilter == null ||
                                     f.areaTab.storeSortType == null) {
                f.loadStores();
            }
        }
    }

    /* package */ final TabStoreFragment fragment;
}
