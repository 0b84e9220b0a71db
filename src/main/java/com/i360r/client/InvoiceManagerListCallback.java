/*
 * Applies the invoice list reply to InvoiceManagerActivity. Success shows the empty view only for
 * an empty list, replaces the adapter's contents through addInvoices and ends the pull refresh.
 * Failure shows the error, marks the refresh failed and shows the empty view.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.InvoiceManagerResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class InvoiceManagerListCallback implements ResponseCallback {
	private final InvoiceManagerActivity activity;

	InvoiceManagerListCallback(InvoiceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		InvoiceManagerResponse imResponse = (InvoiceManagerResponse) response;
		if (imResponse.invoices.size() != 0) {
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		// Clearing first makes each reply replace the list instead of appending to it.
		activity.invoiceAdapter.clear();
		InvoiceManagerActivity.addInvoices(activity, imResponse.invoices);
		activity.invoiceAdapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onError(BaseException exception) {
		ApiManager.showError(activity, exception);
		activity.listView.onRefreshFailed();
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
