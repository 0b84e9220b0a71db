/*
 * Handles the reply to saving an address. On success it hides loading, posts an empty ItemHolder
 * event on the bus and closes the create screen. On error the screen stays open and the error is
 * shown.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class AddressSaveCallback implements ResponseCallback<BaseResponse> {
	
	final AddressCreateActivity activity;

	AddressSaveCallback(AddressCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		activity.hideLoading();
		EventManager.getInstance().post(new ResultHolders.ItemHolder());
		activity.finish();
	}

	@Override
	public void onError(BaseException e) {
		activity.hideLoading();
		ApiManager.showError(activity, e);
	}
	
}
