/*
 * Handles the confirm choice in the location dialog by broadcasting the new location and saving it
 * as the current city.
 */
package com.i360r.client;

import android.content.DialogInterface;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.vo.City;
import com.i360r.client.util.AppUtils;

/**
 * 定位对话框监听
 * 
 */
final class MainTabLocationDialogListener implements
		DialogInterface.OnClickListener {
	private final MainTabActivity activity;
	private final LocationResponse response;

	MainTabLocationDialogListener(MainTabActivity activity,
			LocationResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 确定切换城市
		EventManager eventManager = EventManager.getInstance();
		// The whole LocationResponse travels in a LocationHolder to event listeners.
		ResultHolders.ValueHolder holder = new ResultHolders.LocationHolder();
		holder.value = response;
		eventManager.post(holder);
		// Only latitude, longitude, name and id are copied into a City, which is stored as JSON
		// under PREF_CITY. The button index in which is not checked.
		City city = new City();
		city.centerPointLatitude = response.latitude;
		city.centerPointLongitude = response.longitude;
		city.cityName = response.cityName;
		city.cityId = response.cityId;
		AppUtils.savePref(activity, "PREF_CITY",
				AppUtils.toJson(city));
	}
}
