/*
 * Toggles the filter drop-down on the store tab. It mirrors the category and sort listeners but
 * fills tabAdapter with filters and marks the current filter's label.
 */
package com.i360r.client.fragment;

import android.view.View;

/* package */ final class StoreFilterTabClickListener implements View.OnClickListener {
    /* package */ StoreFilterTabClickListener(TabStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With no filter list loaded yet, the click retries loadStores() and leaves the panel
        // closed.
        if (fragment.areaTab == null ||
                fragment.areaTab.storeFilter == null ||
                fragment.areaTab.storeFilter.size() <= 0) {
            fragment.loadStores();
            return;
        }
        // Opening this panel deselects the other two buttons, so at most one drop-down is shown at
        // a time.
        if (fragment.filterButton.isSelected()) {
            fragment.tabList.setVisibility(View.INVISIBLE);
            fragment.backView.setVisibility(View.INVISIBLE);
            fragment.filterButton.setSelected(false);
        } else {
            fragment.tabList.setVisibility(View.VISIBLE);
            fragment.backView.setVisibility(View.VISIBLE);
            fragment.filterButton.setSelected(true);
            fragment.categoryButton.setSelected(false);
            fragment.sortButton.setSelected(false);
            fragment.tabAdapter.clear();
            fragment.tabAdapter.selectedName = fragment.tabStatus.filter.label;
            fragment.addFilters(fragment.areaTab.storeFilter);
        }
        fragment.updateTabButtonColors();
    }

    /* package */ final TabStoreFragment fragment;
}
