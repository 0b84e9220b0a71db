/*
 * On click, asks the credit list to roll back to its refresh state through rollbackToRefresh.
 */
package com.i360r.client;

import android.view.View;

final class NewCreditRefreshClickListener implements View.OnClickListener {

	final NewCreditActivity activity;

	NewCreditRefreshClickListener(final NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.rollbackToRefresh();
	}

}
