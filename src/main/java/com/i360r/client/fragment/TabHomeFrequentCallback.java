/*
 * Handles the response to the frequent-stores request. On success it replaces the home list with
 * the returned stores. On error it hides loading and shows the API error.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TabHomeFrequentResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class TabHomeFrequentCallback implements ResponseCallback {

	final TabHomeFragment fragment;
	TabHomeFrequentCallback(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onSuccess(BaseResponse response) {
		//load frequent stores
		TabHomeFrequentResponse frequentResponse = ((TabHomeFrequentResponse) response);
		
		fragment.hideLoading();
		// The list is cleared before adding, so it holds only this response's stores. Notifying
		// after both steps redraws the list once.
		fragment.listAdapter.clear();
		fragment.addStores(frequentResponse.stores);
		fragment.listAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(BaseException e) {
		fragment.hideLoading();
		ApiManager.showError(fragment.getActivity(), e);
	}
	
}
