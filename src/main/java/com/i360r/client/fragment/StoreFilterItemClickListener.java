/*
 * Applies a pick from the store tab's drop-down list. The picked item is stored in tabStatus
 * according to its type. The panel is then closed, the buttons are reset, and tabStatus is posted
 * through EventManager.
 */
package com.i360r.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.StoreCategory;
import com.i360r.client.response.vo.StoreFilter;
import com.i360r.client.response.vo.StoreSortType;

/*package*/ final class StoreFilterItemClickListener implements AdapterView.OnItemClickListener {
    /*package*/ StoreFilterItemClickListener(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id marks a row with no adapter item, such as a header or footer, and it is
        // ignored.
        if (id >= 0) {
            Object data = fragment.tabAdapter.getItem((int)id);
            // tabAdapter holds whichever list the open tab put into it. The runtime type of the
            // item therefore decides which of category, sortType or filter is replaced. Any other
            // type changes none of them but still closes the panel.
            if (data instanceof StoreCategory) {
                fragment.tabStatus.category = (StoreCategory)data;
            } else if (data instanceof StoreSortType) {
                fragment.tabStatus.sortType = (StoreSortType)data;
            } else if (data instanceof StoreFilter) {
                fragment.tabStatus.filter = (StoreFilter)data;
            }
            fragment.categoryButton.setSelected(false);
            fragment.sortButton.setSelected(false);
            fragment.filterButton.setSelected(false);
            fragment.updateTabButtonColors();
            fragment.tabList.setVisibility(View.INVISIBLE);
            fragment.backView.setVisibility(View.INVISIBLE);
            // This listener starts no store search itself. The new choice leaves through the
            // posted ExtraHolder event, whose value is the fragment's own tabStatus object.
            EventManager eventManager = EventManager.getInstance();
            ResultHolders.ExtraHolder event = new ResultHolders.ExtraHolder();
            event.value = fragment.tabStatus;
            eventManager.post(event);
        }
    }
    /*package*/ final TabStoreFragment fragment;
}
