/*
 * Handles taps on the area map's confirm button, branching on the activity's nextActivityFlag.
 * With 0 it posts the located result on the event bus, saves the location as the chosen city under
 * PREF_CITY and opens the main tab screen. With 2 it builds a Place from the location and the
 * shown label text and posts it as an acknowledgement. Both cases finish the activity, and any
 * other flag value does nothing.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.City;
import com.i360r.client.response.vo.Place;
import com.i360r.client.util.AppUtils;

final class AreaMapConfirmClickListener implements View.OnClickListener {

    final AreaMapActivity activity;

    AreaMapConfirmClickListener(AreaMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (activity.nextActivityFlag) {
            // 定位后进入首页
            case 0 : {
                EventManager eventManager = EventManager.getInstance();
                ResultHolders.ValueHolder valueHolder = new ResultHolders.LocationHolder();
                // activity.locationResponse is set by AreaMapLocationCallback only when the
                // business-area check passes, which is also the only case in which that callback
                // enables this button.
                valueHolder.value = activity.locationResponse;
                eventManager.post(valueHolder);
                // 用户选择当前城市，本地存储一份
                City city = new City();
                city.centerPointLatitude = activity.locationResponse.latitude;
                city.centerPointLongitude = activity.locationResponse.longitude;
                city.cityName = activity.locationResponse.cityName;
                city.cityId = activity.locationResponse.cityId;
                AppUtils.savePref(activity, "PREF_CITY", AppUtils.toJson(city));
                MainTabActivity.start(activity);
                activity.finish();
                break;
            }

            // 为地址管理选择地点
            case 2 :
                Place place = new Place();
                place.latitude = activity.locationResponse.latitude;
                place.longitude = activity.locationResponse.longitude;
                // The place name is the label text as last set, normally the first nearby point of
                // interest or the reverse-geocoded address.
                place.placeName = activity.locText.getText().toString();
                place.businessAreaId = activity.locationResponse.businessAreaId;
                place.businessAreaName = activity.locationResponse.businessAreaName;

                EventManager eventManager = EventManager.getInstance();
                ResultHolders.ValueHolder valueHolder = new ResultHolders.AckHolder();
                valueHolder.value = place;

                eventManager.post(valueHolder);
                activity.finish();
            default :
                break;
        }
    }
}
