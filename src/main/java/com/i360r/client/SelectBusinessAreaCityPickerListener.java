/*
 * Applies a city chosen in the option picker to the business area screen. The header title shows
 * the city name, and the city is saved as JSON under PREF_CITY. A null entry sets the selection to
 * null, shows the fixed prompt text and saves nothing.
 */
package com.i360r.client;

import com.i360r.client.response.vo.City;
import com.i360r.client.util.AppUtils;
import com.i360r.view.picker.OptionPicker;

import java.util.List;

final class SelectBusinessAreaCityPickerListener implements OptionPicker.ItemChangeListener {
    final SelectBusinessAreaActivity activity;
    final List cities;

    SelectBusinessAreaCityPickerListener(SelectBusinessAreaActivity selectbusinessareaactivity, List list) {
        activity = selectbusinessareaactivity;
        cities = list;
    }

    @Override
    public void onItemChanged(int i) {
        activity.selectedCity = (City) cities.get(i);
        if (activity.selectedCity != null) {
            activity.headerTitleButton.setText(activity.selectedCity.cityName);
            AppUtils.savePref(activity, "PREF_CITY", AppUtils.toJson(activity.selectedCity));
            return;
        } else {
            activity.headerTitleButton.setText("选择城市");
            return;
        }
    }
}
