/*
 * Handles a store area check for reordering from OrderDetailActivity. After hiding loading, it
 * compares the store's business area id with the cached location's. On a match it opens the main
 * tab screen and then the takeaway or market home for the store. Otherwise it asks through
 * SwitchAreaClickListener whether to switch area. Errors hide loading and show the message.
 */
package com.i360r.client;

import android.app.Activity;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.StoreAreaInfoResponse;
import com.i360r.client.response.vo.Product;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class StoreAreaCheckCallback implements ResponseCallback {

    final OrderDetailActivity activity;

    StoreAreaCheckCallback(final OrderDetailActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.i360r.network.ResponseCallback#onSuccess(com.i360r.network
     * .BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        final StoreAreaInfoResponse storeAreaInfoResponse = (StoreAreaInfoResponse) response;
        activity.hideLoading();

        // Without a cached location the dialog offers to switch area.
        LocationResponse location = LocationManager.getInstance().getCachedLocation();
        // For example, a store in area 12 with a cached location in area 12 opens the store
        // directly, while a cached location in area 7 shows the switch dialog.
        if (location != null && storeAreaInfoResponse.businessAreaInfo.businessAreaId == location.businessAreaId) {
            MainTabActivity.start(activity);
            // Only TAKEAWAY goes to the takeaway home; every other order type, SUPERMARKET
            // included, opens the market home.
            if ("TAKEAWAY".equals(activity.orderTypeCode)) {
                TakeawayHomeActivity.startWithProduct((Activity) activity, storeAreaInfoResponse.storeBrief,
                        (Product) null);
            } else {
                MarketHomeActivity.start(activity, storeAreaInfoResponse.storeBrief);
            }
        } else {
            activity.showCancelConfirmDialog("提示", "您当前的位置不在该餐厅的可配送范围内，是否切换到餐厅所在区域？",
                    "取消", "切换", null, new SwitchAreaClickListener(this, storeAreaInfoResponse));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.i360r.network.ResponseCallback#onError(com.i360r.network
     * .BaseException)
     */
    @Override
    public final void onError(final BaseException exception) {
        activity.hideLoading();
        ApiManager.showError(activity, exception);
    }
}
