/*
 * Opens the business-area selection screen from the store tab when the bound view is clicked.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.SelectBusinessAreaActivity;

/* package */ final class BusinessAreaClickListener implements View.OnClickListener {
    /* package */ BusinessAreaClickListener(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        // The fragment's activity is looked up on each click rather than stored when the listener
        // is built.
        SelectBusinessAreaActivity.start(fragment.getActivity());
    }

    /* package */ final TabStoreFragment fragment;
}
