/*
 * Applies a city chosen in the option picker to the place search screen. The picked index selects
 * from the list given at construction, and the city button shows that city's name.
 */
package com.i360r.client;

import com.i360r.client.response.vo.City;
import com.i360r.view.picker.OptionPicker;

import java.util.List;

final class SearchPlaceCityPickerListener implements OptionPicker.ItemChangeListener {
    final SearchPlaceActivity activity;
    final List cities;

    SearchPlaceCityPickerListener(SearchPlaceActivity searchplaceactivity, List list) {
        activity = searchplaceactivity;
        cities = list;
    }

    @Override
    public void onItemChanged(int i) {
        // The index must lie inside the list. A null entry sets the selection to null and puts the
        // fixed prompt text on the button.
        activity.selectedCity = (City) cities.get(i);
        if (activity.selectedCity != null) {
            activity.cityButton.setText(activity.selectedCity.cityName);
        } else {
            activity.cityButton.setText("选择城市");
        }
    }
}
