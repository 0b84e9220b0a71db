/*
 * Opens the store page for a tapped home list row, choosing the takeaway page or the market page
 * by store type.
 */
package com.i360r.client.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.MarketHomeActivity;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.StoreBrief;

final class TabHomeStoreItemClickListener implements AdapterView.OnItemClickListener {

	final TabHomeFragment fragment;
	TabHomeStoreItemClickListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

		// The row id, not position, indexes listAdapter, and a negative id is skipped. Store types
		// other than TAKEAWAY, SUPERMARKET and CLASS1 are ignored.
		if (id >= 0) {
			Store store = (Store) fragment.listAdapter.getItem((int) id);

			if ("TAKEAWAY".equals(store.storeType)) {

				TakeawayHomeActivity.startWithProduct((Activity)fragment.getActivity(), (StoreBrief) store, (Product) null);

			} else if ("SUPERMARKET".equals(store.storeType)) {
				MarketHomeActivity.start(fragment.getActivity(), store);
			} else if ("CLASS1".equals(store.storeType)) {
				MarketHomeActivity.start(fragment.getActivity(), store);
			}
		}
	}
}
