/*
 * Positive button of the market order confirmation dialog. It submits the captured data through
 * submitMarketOrder and ignores which button was pressed.
 */
package com.i360r.client;

import android.content.DialogInterface;

import com.i360r.client.manager.vo.MarketSubmitData;

final class MarketConfirmSubmitClickListener implements DialogInterface.OnClickListener {
	final ConfirmOrderActivity activity;
	final MarketSubmitData data;
	MarketConfirmSubmitClickListener(ConfirmOrderActivity activity, MarketSubmitData data) {
		this.activity = activity;
		this.data = data;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfirmOrderActivity.submitMarketOrder(activity, data);
    }
}
