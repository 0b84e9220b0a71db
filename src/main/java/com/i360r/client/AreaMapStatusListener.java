/*
 * Map status listener for the area map. Each time the map stops moving, it stores the new centre
 * and starts a reverse geocode of it. It also resets the label and the confirm button to a
 * searching, disabled state until the geocode and business-area callbacks answer.
 */
package com.i360r.client;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

final class AreaMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    final AreaMapActivity activity;

    AreaMapStatusListener(AreaMapActivity areaMapActivity) {
        this.activity = areaMapActivity;
    }

    @Override
    public final void onMapStatusChangeStart(MapStatus status) {

    }

    @Override
    public final void onMapStatusChange(MapStatus status) {

    }

    @Override
    public final void onMapStatusChangeFinish(MapStatus status) {

        activity.latLng = status.target;

        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.latLng));

        activity.locText.setText(R.string.change_address);

        activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
        activity.confirmButton.setText(activity.getResources().getString(R.string.location_search));
        // Disabling here stops a confirmation for the previous point from being used for the new
        // centre.
        activity.confirmButton.setClickable(false);
        activity.confirmButton.setEnabled(false);
    }
}
