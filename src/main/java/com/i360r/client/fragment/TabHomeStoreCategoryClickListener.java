/*
 * Switches the main screen to the store tab and sends it a StoreTabStatus with fresh category,
 * sort and filter objects. It uses the same two events as a CATEGORY tile in
 * TabHomeCategoryClickListener, but sets no category id or name.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders.CodeHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.bus.ResultHolders.ExtraHolder;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.StoreCategory;
import com.i360r.client.response.vo.StoreFilter;
import com.i360r.client.response.vo.StoreSortType;
import com.i360r.client.response.vo.StoreTabStatus;

final class TabHomeStoreCategoryClickListener implements View.OnClickListener {

    final TabHomeFragment fragment;
    TabHomeStoreCategoryClickListener(TabHomeFragment fragment) {
    	this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        // The tab-switch CodeHolder is posted before the status ExtraHolder, the same order
        // TabHomeCategoryClickListener uses. Both go through the EventManager singleton.
        EventManager tabEventManager = EventManager.getInstance();
        ValueHolder codeHolder = new CodeHolder();
        codeHolder.value = R.id.maintab_radio_store;
        tabEventManager.post(codeHolder);
        // The category stays empty, so the clicked view and its tag play no part.
        StoreTabStatus status = new StoreTabStatus();
        status.category = new StoreCategory();
        status.sortType = new StoreSortType();
        status.filter = new StoreFilter();
        EventManager statusEventManager = EventManager.getInstance();
        ValueHolder extraHolder = new ExtraHolder();
        extraHolder.value = status;
        statusEventManager.post(extraHolder);
    }
}
