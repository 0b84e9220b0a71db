/*
 * Runs when the user accepts switching area for a cloned order. It posts a LocationHolder carrying
 * the store's business area info through the event bus. It then opens the main tab screen and the
 * takeaway home with the store and the cloned order, reaching the activity through
 * CloneOrderCallback and its click listener.
 */
package com.i360r.client;

import android.content.DialogInterface;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.CloneOrderResponse;
import com.i360r.client.response.vo.Store;

final class CloneOrderSwitchAreaListener implements DialogInterface.OnClickListener {

    CloneOrderSwitchAreaListener(final CloneOrderCallback parent, final CloneOrderResponse cloneOrderResponse, final Store store) {
        this.parent = parent;
        this.response = cloneOrderResponse;
        this.store = store;
    }

    final CloneOrderCallback parent;
    final CloneOrderResponse response;
    final Store store;

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        // The dialog button index is not checked, so any click routed to this listener switches
        // area.
        final EventManager eventManager = EventManager.getInstance();
        final ResultHolders.ValueHolder holder = new ResultHolders.LocationHolder();
        holder.value = response.businessAreaInfo;
        eventManager.post(holder);

        MainTabActivity.start(parent.parent.activity);
        TakeawayHomeActivity.startWithCloneOrder(parent.parent.activity, store, response);
    }
}
