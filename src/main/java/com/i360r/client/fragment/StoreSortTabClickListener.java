/*
 * Toggles the sort drop-down on the store tab. It fills tabAdapter with sort types and marks the
 * label of the current sort type.
 */
package com.i360r.client.fragment;

import android.view.View;

/* package */ final class StoreSortTabClickListener implements View.OnClickListener {
    /* package */ StoreSortTabClickListener(TabStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With no sort list loaded yet, the click retries loadStores() instead of opening an empty
        // panel.
        if (fragment.areaTab == null ||
                fragment.areaTab.storeSortType == null ||
                fragment.areaTab.storeSortType.size() <= 0) {
            fragment.loadStores();
            return;
        }
        // A second click on the selected button closes the panel. Opening it deselects the
        // category and filter buttons.
        if (fragment.sortButton.isSelected()) {
            fragment.tabList.setVisibility(View.INVISIBLE);
            fragment.backView.setVisibility(View.INVISIBLE);
            fragment.sortButton.setSelected(false);
        } else {
            fragment.tabList.setVisibility(View.VISIBLE);
            fragment.backView.setVisibility(View.VISIBLE);
            fragment.sortButton.setSelected(true);
            fragment.categoryButton.setSelected(false);
            fragment.filterButton.setSelected(false);
            fragment.tabAdapter.clear();
            fragment.tabAdapter.selectedName = fragment.tabStatus.sortType.label;
            fragment.addSortTypes(fragment.areaTab.storeSortType);
        }
        fragment.updateTabButtonColors();
    }

    /* package */ final TabStoreFragment fragment;
}
