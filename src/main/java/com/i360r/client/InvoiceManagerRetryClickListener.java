/*
 * Retries by putting the pull list back into its refresh state instead of calling a load method
 * directly.
 */
package com.i360r.client;

import android.view.View;

final class InvoiceManagerRetryClickListener implements View.OnClickListener {
	private final InvoiceManagerActivity activity;

	InvoiceManagerRetryClickListener(InvoiceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.rollbackToRefresh();
	}
}
