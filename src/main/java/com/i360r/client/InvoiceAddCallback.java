/*
 * Finishes an invoice add request, and both paths hide the loading indicator. Success shows a
 * confirmation text, posts a SessionHolder with a null value and closes InvoiceActivity. An error
 * is shown and the form stays open for another try.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/**
 * 发票新增请求回调
 * 
 */
final class InvoiceAddCallback implements ResponseCallback<BaseResponse> {
	private final InvoiceActivity activity;

	InvoiceAddCallback(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.hideLoading();
		activity.showText(R.string.invoice_add_success);
		EventManager eventManager = EventManager.getInstance();
		ResultHolders.ValueHolder holder = new ResultHolders.SessionHolder();
		holder.value = null;
		eventManager.post(holder);
		activity.finish();
	}

	@Override
	public void onError(BaseException exception) {
		activity.hideLoading();
		ApiManager.showError(activity, exception);
	}
}
