/*
 * On click, asks the award list to roll back to its refresh state through rollbackToRefresh.
 */
package com.i360r.client;

import android.view.View;

final class NewAwardRefreshClickListener implements View.OnClickListener {

	final NewAwardActivity activity;

	NewAwardRefreshClickListener(final NewAwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.rollbackToRefresh();
	}

}
