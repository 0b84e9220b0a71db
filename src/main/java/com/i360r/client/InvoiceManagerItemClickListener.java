package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

final class InvoiceManagerItemClickListener implements
		AdapterView.OnItemClickListener {
	private final InvoiceManagerActivity activity;

	InvoiceManagerItemClickListener(InvoiceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// All item-click logic lives in onInvoiceItemClick; this only forwards parent, position and
		// id.
		InvoiceManagerActivity.onInvoiceItemClick(activity, parent, position, id);
	}
}
