/*
 * Click listener that toggles the expanded state of CartBriefListFragment by calling its
 * toggleExpand on each click.
 */
package com.i360r.client.fragment;

import android.view.View;

final class CartBriefListClickListener implements View.OnClickListener {
    final CartBriefListFragment fragment;

    CartBriefListClickListener(CartBriefListFragment cartBriefListFragment) {
        fragment = cartBriefListFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleExpand();
    }
}
