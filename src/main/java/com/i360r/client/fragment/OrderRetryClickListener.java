/*
 * Handles the retry button of the empty order view. It hides the empty view, shows the list
 * container and rolls the pull list back to its refresh state.
 */
package com.i360r.client.fragment;

import android.view.View;

/* package */ final class OrderRetryClickListener implements View.OnClickListener {
    /* package */ OrderRetryClickListener(TabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.container.setVisibility(View.VISIBLE);
        fragment.pullListView.rollbackToRefresh();
    }

    /* package */ final TabOrderFragment fragment;
}
