package com.i360r.client;

import android.view.View;

/**
 * Save button; shares submitInvoice with the keyboard Done action.
 */
final class InvoiceClickListener implements View.OnClickListener {
	private final InvoiceActivity activity;

	InvoiceClickListener(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 保存发票
		InvoiceActivity.submitInvoice(activity);
	}
}
