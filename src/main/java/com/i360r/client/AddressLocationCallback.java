/*
 * Handles the reply to the address creation started from the confirm dialog, reaching the activity
 * through the listener that made it. On success it hides loading and builds a LocationResponse
 * from the address's business area and the area field's text. It posts that as a LocationHolder
 * event and opens MainTabActivity. On error it hides loading and shows the error.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.LocationResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class AddressLocationCallback implements ResponseCallback<BaseResponse> {

	final AddressConfirmDialogListener owner;
	
	AddressLocationCallback(AddressConfirmDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		owner.activity.hideLoading();
		LocationResponse ret = new LocationResponse();
		ret.businessAreaId = owner.activity.address.businessAreaId;
		ret.businessAreaName = owner.activity.address.businessAreaName;
		// The detail address is taken from the edit field's current text, not from the stored
		// address object.
		ret.detailAddress = owner.activity.areaEdit.getText().toString();
		EventManager eventManager = EventManager.getInstance();
		ResultHolders.ValueHolder holder = new ResultHolders.LocationHolder();
		holder.value = ret;
		eventManager.post(holder);
		MainTabActivity.start(owner.activity);
	}

	@Override
	public void onError(BaseException e) {
		owner.activity.hideLoading();
		ApiManager.showError(owner.activity, e);
	}
	
}
