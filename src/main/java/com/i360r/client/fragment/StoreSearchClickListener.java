/*
 * Opens the search screen for the current business area. The click is ignored when no location is
 * known or when the area id is not positive.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewSearchActivity;

/* package */ final class StoreSearchClickListener implements View.OnClickListener {
    /* package */ StoreSearchClickListener(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        if (fragment.location != null && fragment.location.businessAreaId > 0)
            NewSearchActivity.launch(fragment.getActivity(),
                                             fragment.location.businessAreaId);
    }

    /* package */ final TabStoreFragment fragment;
}
