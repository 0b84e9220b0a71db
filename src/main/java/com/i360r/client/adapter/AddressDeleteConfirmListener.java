/*
 * Runs after the delete dialog is confirmed: shows a loading indicator and sends an authenticated
 * GET to the address delete service, with AddressDeleteResponseListener handling the reply.
 */
package com.i360r.client.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

final class AddressDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final AddressDeleteClickListener listener;
	final View view;

	AddressDeleteConfirmListener(AddressDeleteClickListener listener, View v) {
		this.listener = listener;
		view = v;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The response listener hides this indicator on both success and error.
		listener.activity.showLoading(null);

		// The clicked view's tag must be an AddressListAdapter.AddressHolder, or this cast throws.
		AddressListAdapter.AddressHolder holder = (AddressListAdapter.AddressHolder) view
				.getTag();
		ApiManager apiManager = ApiManager.getInstance();
		int addressId = holder.address.id;
		AddressDeleteResponseListener callback = new AddressDeleteResponseListener(this);
		RequestParams params = ApiManager.createAuthParams();
		params.put("addressId", addressId);
		GetRequest<BaseResponse> request = new GetRequest<>(apiManager.context,
				ApiManager.buildUrl("services/rs/address/delete"), params, BaseResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}
}
