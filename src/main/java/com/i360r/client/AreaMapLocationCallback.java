/*
 * Handles the server's business-area lookup for a reverse-geocoded map point and updates the area
 * map's confirm button. A businessAreaId of 0 means the point failed the check, so the button
 * shows the server's prompt in gray and is disabled. Otherwise the response becomes the activity's
 * locationResponse, takes the geocoded coordinates and, when points of interest came back, the
 * city name, and the button turns orange and enabled. Errors only show a message.
 */
package com.i360r.client;

import android.view.View;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.LocationResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class AreaMapLocationCallback implements ResponseCallback {
    final AreaMapGeoCodeListener geoListener;
    /**
     * Kept so that the coordinates and city name come from the geocoded point rather than from the
     * server's reply.
     */
    final ReverseGeoCodeResult geoResult;

    AreaMapLocationCallback(AreaMapGeoCodeListener geoListener, ReverseGeoCodeResult geoResult) {
        this.geoListener = geoListener;
        this.geoResult = geoResult;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        LocationResponse locationResponse = (LocationResponse) response;

        geoListener.activity.confirmButton.setVisibility(View.VISIBLE);
        // 校验不通过，不能修改地址
        if (0 == locationResponse.businessAreaId) {
            geoListener.activity.confirmButton.setTextColor(geoListener.activity.getResources()
                                                                               .getColor(R.color
                                                                                                 .text_gray));
            geoListener.activity.confirmButton.setText(locationResponse.promptText);
            geoListener.activity.confirmButton.setCompoundDrawables(null, null, null, null);
            geoListener.activity.confirmButton.setClickable(false);
            geoListener.activity.confirmButton.setEnabled(false);
        } else {
            // 校验通过，返回商圈信息
            geoListener.activity.locationResponse = locationResponse;

            // 把逆地址解析得到的经纬度、城市名写入 locationResponse
            geoListener.activity.locationResponse.longitude = geoResult.getLocation().longitude;
            geoListener.activity.locationResponse.latitude = geoResult.getLocation().latitude;
            if (null != this.geoResult.getPoiList() && 0 < this.geoResult.getPoiList().size()) {
                // The city is copied only when the POI list is non-empty; otherwise cityName keeps
                // the value the server returned.
                geoListener.activity.locationResponse.cityName = geoResult.getAddressDetail().city;
            }

            // 更新UI
            geoListener.activity.confirmButton.setTextColor(geoListener.activity.getResources()
                                                                               .getColor(R.color
                                                                                                 .common_orange));
            geoListener.activity.confirmButton.setText(locationResponse.promptText);
            geoListener.activity.confirmButton.setClickable(true);
            geoListener.activity.confirmButton.setEnabled(true);
        }
    }

    @Override
    public final void onError(BaseException error) {
        ApiManager.showError(this.geoListener.activity, error);
    }
}
