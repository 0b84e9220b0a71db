/*
 * Click handler for the search screen's cart icon: each click collapses the mini-cart list if it
 * is expanded and expands it otherwise.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.fragment.CartBriefListFragment;

/**
 * The cart icon of the search screen opens or closes the mini-cart list.
 */
final class CheckoutListener implements View.OnClickListener {
    final MarketSearchActivity activity;
    final CartBriefListFragment fragment;

    CheckoutListener(MarketSearchActivity activity, CartBriefListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment holds the expanded state; this listener holds none.
        fragment.toggleExpand();
    }
}
