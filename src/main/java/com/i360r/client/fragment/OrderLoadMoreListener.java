/*
 * Forwards a load-more request from the order list to TabOrderFragment.loadMoreHistoryOrders.
 */
package com.i360r.client.fragment;

import com.i360r.view.pulllistview.PullListView2;

/* package */ final class OrderLoadMoreListener implements PullListView2.MoreListener {
    /* package */ OrderLoadMoreListener(TabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMoreRequested() {
        TabOrderFragment.loadMoreHistoryOrders(fragment);
    }

    /* package */ final TabOrderFragment fragment;
}
