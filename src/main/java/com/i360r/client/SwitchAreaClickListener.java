/*
 * Runs when the user accepts switching to the store's area after StoreAreaCheckCallback found a
 * mismatch. It posts a LocationHolder with the store's business area info and opens the main tab
 * screen. It then opens the takeaway home for TAKEAWAY orders or the market home for any other
 * type, using the activity held by that callback.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.DialogInterface;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.StoreAreaInfoResponse;
import com.i360r.client.response.vo.Product;

final class SwitchAreaClickListener implements DialogInterface.OnClickListener {

    SwitchAreaClickListener(final StoreAreaCheckCallback callback, final StoreAreaInfoResponse response) {
        this.parent = callback;
        this.response = response;
    }

    final StoreAreaCheckCallback parent;
    final StoreAreaInfoResponse response;

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android
     * .content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final EventManager eventManager = EventManager.getInstance();
        final ResultHolders.ValueHolder holder = new ResultHolders.LocationHolder();
        // The business area info from the area check reply becomes the holder's value, so
        // subscribers to LocationHolder receive the store's area.
        holder.value = response.businessAreaInfo;
        eventManager.post(holder);
        MainTabActivity.start(parent.activity);
        if ("TAKEAWAY".equals(parent.activity.orderTypeCode)) {
            TakeawayHomeActivity.startWithProduct((Activity) parent.activity, response.storeBrief, (Product) null);
        } else {
            MarketHomeActivity.start(parent.activity, response.storeBrief);
        }
    }
}
