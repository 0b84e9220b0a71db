/*
 * Starts a full order refresh by emptying the adapter and requesting current orders. History
 * follows through CurOrderCallback.
 */
package com.i360r.client.fragment;

import com.i360r.view.pulllistview.PullListView2;

/* package */ final class OrderRefreshListener implements PullListView2.RefreshListener {
    /* package */ OrderRefreshListener(TabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The adapter is cleared first so that OrderLoadCallback refills an empty list instead of
        // stacking rows on the old one.
        fragment.orderAdapter.clear();
        TabOrderFragment.loadCurrentOrders(fragment);
    }

    /* package */ final TabOrderFragment fragment;
}
