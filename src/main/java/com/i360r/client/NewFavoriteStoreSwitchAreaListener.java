/*
 * Runs when the user confirms switching to a favorite store's area. It posts the store's
 * businessAreaInfo on the EventManager bus inside a LocationHolder, then opens the store's
 * takeaway page through the item listener's activity. The which argument is not checked, so this
 * listener acts as a confirmation only when it is attached to the confirming button, as the item
 * listener does.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.DialogInterface;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.StoreBrief;

final class NewFavoriteStoreSwitchAreaListener implements
		DialogInterface.OnClickListener {

	/**
	 * Gives access to the favorite store activity, which starts the takeaway page.
	 */
	final NewFavoriteStoreItemClickListener parent;
	final Store store;

	NewFavoriteStoreSwitchAreaListener(
			final NewFavoriteStoreItemClickListener parent, final Store store) {
		this.parent = parent;
		this.store = store;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final EventManager eventManager = EventManager.getInstance();
		final ResultHolders.ValueHolder locationHolder = new ResultHolders.LocationHolder();
		locationHolder.value = store.businessAreaInfo;
		eventManager.post(locationHolder);
		TakeawayHomeActivity.startWithProduct((Activity) parent.activity,
				(StoreBrief) store, (Product) null);
	}

}
