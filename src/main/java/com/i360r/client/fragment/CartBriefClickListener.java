/*
 * Collapses the cart brief list when the list is clicked while expanded; a click on a collapsed
 * list does nothing.
 */
package com.i360r.client.fragment;

import android.view.View;

/* package */ final class CartBriefClickListener implements View.OnClickListener {
    /* package */ CartBriefClickListener(CartBriefListFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        if (fragment.expanded) { fragment.toggleExpand(); }
    }

    /* package */ final CartBriefListFragment fragment;
}
