/*
 * Toggles the category drop-down on the store tab. Opening it deselects the sort and filter
 * buttons, refills the shared tabAdapter with categories and marks the current one. Closing it
 * hides the panel and backView. The button colours are updated after either.
 */
package com.i360r.client.fragment;

import android.view.View;

/** Category tab listener. */
/* package */ final class StoreCategoryTabClickListener implements View.OnClickListener {
    /* package */ StoreCategoryTabClickListener(TabStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty category list means the tab data has not arrived. The click therefore
        // retries loadStores() instead of opening an empty panel.
        if (fragment.areaTab == null ||
                            fragment.areaTab.storeCategory == null ||
                            fragment.areaTab.storeCategory.size() <= 0) {
            fragment.loadStores();
            return;
        }
        if (fragment.categoryButton.isSelected()) {
            fragment.tabList.setVisibility(View.INVISIBLE);
            fragment.backView.setVisibility(View.INVISIBLE);
            fragment.categoryButton.setSelected(false);
        } else {
            fragment.tabList.setVisibility(View.VISIBLE);
            fragment.backView.setVisibility(View.VISIBLE);
            fragment.categoryButton.setSelected(true);
            fragment.sortButton.setSelected(false);
            fragment.filterButton.setSelected(false);
            fragment.tabAdapter.clear();
            // The highlighted entry is the category's name held in tabStatus. That value is set by
            // StoreTabCallback or by StoreFilterItemClickListener after a pick.
            fragment.tabAdapter.selectedName = fragment.tabStatus.category.name;
            fragment.addCategories(fragment.areaTab.storeCategory);
        }
        fragment.updateTabButtonColors();
    }

    /* package */ final TabStoreFragment fragment;
}
