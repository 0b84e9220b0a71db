/*
 * Returns a tapped search place as a location result. Coordinates, business area and place name
 * come from the place, and the city name comes from the selected city. The filled LocationResponse
 * is posted in a LocationHolder through EventManager, then onAreaSelected runs and the screen
 * finishes.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.vo.Place;

final class SelectBusinessAreaPlaceClickListener implements AdapterView.OnItemClickListener {
    final SelectBusinessAreaActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The position indexes the stored search response, whose places
        // SelectBusinessAreaSearchCallback copied into the list row for row.
        Place place = activity.searchPlaceResponse.places.get(i);
        LocationResponse locationresponse = new LocationResponse();
        locationresponse.longitude = place.longitude;
        locationresponse.latitude = place.latitude;
        // selectedCity is dereferenced without a check, so a city must already be selected when a
        // result is tapped.
        locationresponse.cityName = activity.selectedCity.cityName;
        locationresponse.businessAreaName = place.businessAreaName;
        locationresponse.businessAreaId = place.businessAreaId;
        locationresponse.detailAddress = place.placeName;
        EventManager eventmanager = EventManager.getInstance();
        ResultHolders.ValueHolder valueholder = new ResultHolders.LocationHolder();
        valueholder.value = locationresponse;
        eventmanager.post(valueholder);
        activity.onAreaSelected();
        activity.finish();
    }

    SelectBusinessAreaPlaceClickListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }
}
