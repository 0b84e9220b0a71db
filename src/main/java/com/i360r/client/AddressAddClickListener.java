/*
 * Opens AddressCreateActivity from the address list's add button, with a flag combination chosen
 * by the screen's mode.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.response.vo.City;

final class AddressAddClickListener implements View.OnClickListener {

	final AddressManagerActivity activity;

	AddressAddClickListener(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// In selection mode with a checkout response, a City is built from that response's city
		// id, name and center point and passed on. Without a checkout response no city is passed.
		// Outside selection mode a different set of flags is used.
		if (activity.isSelect) {
			if (activity.checkoutResponse == null) {
				AddressCreateActivity.start(activity, null, null, true, false, false);
			} else {
				City myCity = new City();
				myCity.cityId = activity.checkoutResponse.cityId;
				myCity.cityName = activity.checkoutResponse.cityName;
				myCity.centerPointLatitude = activity.checkoutResponse.cityCenterPointLatitude;
				myCity.centerPointLongitude = activity.checkoutResponse.cityCenterPointLongitude;
				AddressCreateActivity.start(activity, myCity, null, true, false, true);
			}
		} else {
			AddressCreateActivity.start(activity, null, null, true, true, false);
		}
	}

}
