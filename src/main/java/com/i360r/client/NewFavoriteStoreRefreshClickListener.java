/*
 * On click, asks the favorite store list to roll back to its refresh state through
 * rollbackToRefresh.
 */
package com.i360r.client;

import android.view.View;

final class NewFavoriteStoreRefreshClickListener implements View.OnClickListener {

	final NewFavoriteStoreActivity activity;

	NewFavoriteStoreRefreshClickListener(final NewFavoriteStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.rollbackToRefresh();
	}

}
