/*
 * Closes the open drop-down on the store tab. It hides tabList and backView, deselects all three
 * tab buttons and recolours them. The choices saved in tabStatus stay as they are.
 */
package com.i360r.client.fragment;

import android.view.View;

/* package */ final class StoreFilterDismissListener implements View.OnClickListener {
    /* package */ StoreFilterDismissListener(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        fragment.backView.setVisibility(View.INVISIBLE);
        fragment.tabList.setVisibility(View.INVISIBLE);
        fragment.filterButton.setSelected(false);
        fragment.categoryButton.setSelected(false);
        fragment.sortButton.setSelected(false);
        fragment.updateTabButtonColors();
    }

    /* package */ final TabStoreFragment fragment;
}
