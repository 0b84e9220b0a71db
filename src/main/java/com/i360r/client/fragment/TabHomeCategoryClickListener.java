/*
 * Handles a click on a home category tile whose TabHomeCategory is stored in the view tag. A
 * CATEGORY tile posts two events. The first is a CodeHolder that switches the main tab to the
 * store tab. The second is an ExtraHolder carrying a StoreTabStatus preset to that category. A
 * STORE tile opens the store page that matches its storeBrief type. Any other code does nothing.
 */
package com.i360r.client.fragment;

import android.app.Activity;
import android.view.View;

import com.i360r.client.MarketHomeActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.bus.ResultHolders.CodeHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.bus.ResultHolders.ExtraHolder;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.StoreCategory;
import com.i360r.client.response.vo.StoreFilter;
import com.i360r.client.response.vo.StoreSortType;
import com.i360r.client.response.vo.StoreTabStatus;
import com.i360r.client.response.vo.TabHomeCategory;

final class TabHomeCategoryClickListener implements View.OnClickListener {

	final TabHomeFragment fragment;
	TabHomeCategoryClickListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		// The tag must be a TabHomeCategory, or the cast throws. A null tag fails when
		// categoryCode is read.
		TabHomeCategory tabCategory = (TabHomeCategory) v.getTag();
		
		if("CATEGORY".equals(tabCategory.categoryCode)) {
			EventManager tabEventManager = EventManager.getInstance();
			ValueHolder codeHolder = new CodeHolder();
			codeHolder.value = R.id.maintab_radio_store;
			tabEventManager.post(codeHolder);
			
			// Sort type and filter are fresh objects. Only the category id and name are copied
			// from the tile.
			StoreTabStatus status = new StoreTabStatus();
			status.category = new StoreCategory();
			status.sortType = new StoreSortType();
			status.filter = new StoreFilter();

			status.category.id = tabCategory.id;
			status.category.name = tabCategory.name;

			EventManager statusEventManager = EventManager.getInstance();
			ValueHolder extraHolder = new ExtraHolder();
			extraHolder.value = status;
			statusEventManager.post(extraHolder);
			
		} else if("STORE".equals(tabCategory.categoryCode)) {
			// storeBrief must be non-null for STORE tiles. CLASS1 and SUPERMARKET both open the
			// market page, and TAKEAWAY opens the takeaway page with no product. Any other store
			// type is ignored.
			String storeType = tabCategory.storeBrief.storeType;
			if("CLASS1".equals(storeType)) {
				MarketHomeActivity.start(fragment.getActivity(), tabCategory.storeBrief);
			} else if("TAKEAWAY".equals(storeType)) {
				TakeawayHomeActivity.startWithProduct((Activity)fragment.getActivity(), tabCategory.storeBrief, (Product) null);
			} else if("SUPERMARKET".equals(storeType)) {
				MarketHomeActivity.start(fragment.getActivity(), tabCategory.storeBrief);
			}
			
		}
	}
}
