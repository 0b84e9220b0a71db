/*
 * Opens InvoiceActivity to add a new invoice: no invoice is passed, the second flag is false and
 * the manager's selectMode is carried over.
 */
package com.i360r.client;

import android.view.View;

final class InvoiceManagerAddClickListener implements View.OnClickListener {
	private final InvoiceManagerActivity activity;

	InvoiceManagerAddClickListener(InvoiceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InvoiceActivity.start(activity, null, false, activity.selectMode);
	}
}
