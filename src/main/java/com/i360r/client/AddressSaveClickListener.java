/*
 * Save button handler that calls the same AddressCreateActivity.saveAddress used by the keyboard
 * Done action.
 */
package com.i360r.client;

import android.view.View;

final class AddressSaveClickListener implements View.OnClickListener {

	final AddressCreateActivity activity;
	
	AddressSaveClickListener(AddressCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AddressCreateActivity.saveAddress(activity);
	}
	
}
