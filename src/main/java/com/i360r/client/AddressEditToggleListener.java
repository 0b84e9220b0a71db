/*
 * Switches the address adapter between edit and normal mode. The button background is chosen from
 * the state before the click, then the flag is flipped and notifyDataSetChanged redraws every row
 * in the new mode.
 */
package com.i360r.client;

import android.view.View;
import android.widget.Button;

final class AddressEditToggleListener implements View.OnClickListener {

	final AddressManagerActivity activity;
	final Button button;

	AddressEditToggleListener(AddressManagerActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// Read once, so the background choice and the inverted flag both come from the same
		// pre-click value.
		final boolean editable = activity.adapter.editable;
		if (editable) {
			button.setBackgroundResource(R.drawable.button_edit_bg);
		} else {
			button.setBackgroundResource(R.drawable.button_edit_finish_bg);
		}
		activity.adapter.editable = !editable;
		activity.adapter.notifyDataSetChanged();
	}

}
