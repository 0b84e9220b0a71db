package com.i360r.client.adapter;

import com.i360r.client.bus.ResultHolders.ItemHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/**
 * Handles the address delete reply. Both paths hide the loading indicator first. On success it
 * posts ItemHolder and leaves the adapter untouched.
 */
final class AddressDeleteResponseListener implements
		ResponseCallback<BaseResponse> {
	final AddressDeleteConfirmListener confirmListener;

	AddressDeleteResponseListener(AddressDeleteConfirmListener listener) {
		confirmListener = listener;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		confirmListener.listener.activity.hideLoading();
		EventManager.getInstance().post(new ItemHolder()
				);

	}

	@Override
	public final void onError(BaseException error) {
		confirmListener.listener.activity.hideLoading();
		ApiManager.showError(confirmListener.listener.activity, error);
	}
}
