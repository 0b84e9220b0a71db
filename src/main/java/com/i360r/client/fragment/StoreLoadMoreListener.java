/*
 * Requests the next page of stores using the current area and the choices in tabStatus. The reply
 * is appended by StoreMoreCallback.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.vo.StoreTabStatus;
import com.i360r.view.pulllistview.PullListView2;

/* package */ final class StoreLoadMoreListener implements PullListView2.MoreListener {
    /* package */ StoreLoadMoreListener(TabStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMoreRequested() {
        TabStoreFragment f = fragment;
        StoreTabStatus s = fragment.tabStatus;
        // The next page number is derived from the row count at 15 rows per page, counting pages
        // from 1. For example, 30 rows gives 30 / 15 + 1 = 3.
        int page = fragment.storeAdapter.getCount() / 15 + 1;
        ApiManager.getInstance().searchTabStores(f.location.businessAreaId,
                                                 s.category.id + "",
                                                 s.sortType.value,
                                                 s.filter.value,
                                                 page,
                                                 new StoreMoreCallback(f));
    }

    /* package */ final TabStoreFragment fragment;
}
