/*
 * Toggles the invoice list's edit mode and the look of the toggle button.
 */
package com.i360r.client;

import android.view.View;
import android.widget.Button;

final class InvoiceManagerEditToggleListener implements View.OnClickListener {
	private final InvoiceManagerActivity activity;
	private final Button toggleButton;

	InvoiceManagerEditToggleListener(InvoiceManagerActivity activity,
			Button toggleButton) {
		this.activity = activity;
		this.toggleButton = toggleButton;
	}

	@Override
	public void onClick(View v) {
		// The old mode is read before flipping: entering edit mode shows the finish background,
		// and leaving it shows the edit background. notifyDataSetChanged then redraws the rows in
		// the new mode.
		boolean editMode = activity.invoiceAdapter.editMode;
		if (editMode == false) {
			toggleButton.setBackgroundResource(R.drawable.button_edit_finish_bg);
		} else {
			toggleButton.setBackgroundResource(R.drawable.button_edit_bg);
		}
		activity.invoiceAdapter.editMode = !editMode;
		activity.invoiceAdapter.notifyDataSetChanged();
	}
}
