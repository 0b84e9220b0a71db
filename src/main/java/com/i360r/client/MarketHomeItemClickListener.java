package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

/**
 * 商品分类点击
 * 
 */
final class MarketHomeItemClickListener implements AdapterView.OnItemClickListener {
	private final MarketHomeActivity activity;

	MarketHomeItemClickListener(MarketHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A category's list position is used as the product group index. This works because the
		// response callback adds the recommended category first, then the others in the same
		// order, to both adapters.
		MarketHomeActivity.clearSelection(activity);
		activity.expandableListView.setSelectedGroup(position);
		activity.categoryAdapter.setSelectedIndex(position);
	}
}
