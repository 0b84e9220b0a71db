/*
 * Decides whether the store list may request another page. It stops when nothing has been loaded
 * or when every store is already listed.
 */
package com.i360r.client.fragment;

import com.i360r.client.R;
import com.i360r.view.pulllistview.PullListView2;

/* package */ final class StoreHasMoreChecker implements PullListView2.HasMoreChecker {
    /* package */ StoreHasMoreChecker(TabStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean hasMoreData() {
        // A null storeResponse also stops paging. For example, 30 rows with totalNumber 30 hides
        // the footer and returns false.
        if (fragment.storeResponse == null ||
                fragment.storeAdapter.getCount() >= fragment.storeResponse.totalNumber) {
            fragment.pullListView.hideFooter();
            fragment.showToast(R.string.no_more);
            return false;
        } else { return true; }
    }

    /* package */ final TabStoreFragment fragment;
}
