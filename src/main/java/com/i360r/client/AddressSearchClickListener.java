/*
 * Opens SearchPlaceActivity, passing the city currently held by the address create screen.
 */
package com.i360r.client;

import android.view.View;

final class AddressSearchClickListener implements View.OnClickListener {

	final AddressCreateActivity activity;
	
	AddressSearchClickListener(AddressCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SearchPlaceActivity.start(activity, activity.city);
	}
	
}
