/*
 * Handles the reply to a clone-order request started by CloneOrderClickListener. It builds a Store
 * from the reply's store id and name, then compares the reply's business area with the cached
 * location. When they match, it opens the main tab screen and the takeaway home with the cloned
 * order. Otherwise it asks whether to switch area and hands the reply and store to
 * CloneOrderSwitchAreaListener. Errors show a message and hide the loading indicator.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.response.CloneOrderResponse;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.vo.Store;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class CloneOrderCallback implements ResponseCallback {

    CloneOrderCallback(final CloneOrderClickListener parent) {
        this.parent = parent;
    }

    final CloneOrderClickListener parent;

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onSuccess(com.i360r.network.BaseResponse)
     */
    @Override
    public final void onSuccess(final BaseResponse response) {
        final CloneOrderResponse cloneOrderResponse = (CloneOrderResponse) response;
        parent.activity.hideLoading();

        // Only id and name are copied into the Store; its other fields keep their default values.
        final Store store = new Store();
        store.id = cloneOrderResponse.storeId;
        store.name = cloneOrderResponse.storeName;

        // Same rule as StoreAreaCheckCallback: only a cached location in the matching area skips
        // the dialog.
        LocationResponse location = LocationManager.getInstance().getCachedLocation();
        if (location != null && cloneOrderResponse.businessAreaInfo.businessAreaId == location.businessAreaId) {
            MainTabActivity.start(parent.activity);
            TakeawayHomeActivity.startWithCloneOrder(parent.activity, store, cloneOrderResponse);
        } else {
            parent.activity.showCancelConfirmDialog("提示", "您当前的位置不在该餐厅的可配送范围内，是否切换到餐厅所在区域？",
                    "取消", "切换", null, new CloneOrderSwitchAreaListener(this, cloneOrderResponse, store));
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.i360r.network.ResponseCallback#onError(com.i360r.network.BaseException)
     */
    @Override
    public final void onError(final BaseException exception) {
        ApiManager.showError(parent.activity, exception);
        parent.activity.hideLoading();
    }
}
