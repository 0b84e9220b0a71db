/*
 * Receives reverse-geocoding results for the map centre. It shows the first nearby point of
 * interest's name, or else the address, in the location label. It then asks the server for the
 * business area at those coordinates and hands the geocode result to AreaMapLocationCallback.
 * Forward geocoding results are ignored.
 */
package com.i360r.client;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.i360r.client.manager.ApiManager;

final class AreaMapGeoCodeListener implements OnGetGeoCoderResultListener {

    final AreaMapActivity activity;

    AreaMapGeoCodeListener(AreaMapActivity areaMapActivity) {
        this.activity = areaMapActivity;
    }

    @Override
    public final void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public final void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // 获取结果有问题，直接return
        if (null == result || null == result.getAddress() || null == result.getLocation()) {
            // When the result is incomplete, no business-area lookup is made.
            return;
        }

        // 显示text
        if (null != result.getPoiList() && 0 < result.getPoiList().size()) {
            activity.locText.setText(result.getPoiList().get(0).name);
        } else {
            activity.locText.setText(result.getAddress());
        }

        // 获取到逆地址解析结果, 同步到后台查询商圈
        ApiManager.getInstance().locateBusinessArea(result.getLocation().longitude, result
                .getLocation().latitude, new AreaMapLocationCallback(this, result));
    }

}
