/*
 * Decides whether the order list may load another page of history orders. When all are loaded it
 * hides the footer and shows a no-more toast.
 */
package com.i360r.client.fragment;

import com.i360r.client.R;
import com.i360r.view.pulllistview.PullListView2;

/* package */ final class OrderHasMoreChecker implements PullListView2.HasMoreChecker {
    /* package */ OrderHasMoreChecker(TabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean hasMoreData() {
        // The adapter holds the current orders followed by the history orders, so subtracting the
        // current count leaves only the history rows. For example, 25 rows with 5 current orders
        // gives 20.
        int orderSize = fragment.orderAdapter.getCount() - fragment.currentOrders.currentOrders.size();
        // Equal counts also stop paging. With orderTotalNumber 20, the 20 loaded rows end loading
        // here.
        if (orderSize >= fragment.historyOrders.orderTotalNumber) {
            fragment.pullListView.hideFooter();
            fragment.showToast(R.string.no_more);
            return false;
        } else { return true; }
    }

    /* package */ final TabOrderFragment fragment;
}
