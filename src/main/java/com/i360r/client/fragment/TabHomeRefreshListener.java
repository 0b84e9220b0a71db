/*
 * Pull-to-refresh handler for the home list. It sends a GET request to the business-area index
 * service, and TabHomeIndexCallback handles the response.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TabHomeIndexResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.pulllistview.PullListView;

final class TabHomeRefreshListener implements PullListView.RefreshListener {

	final TabHomeFragment fragment;
	TabHomeRefreshListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onRefresh() {
		ApiManager apiManager = ApiManager.getInstance();
		// fragment.location must be set before a refresh starts. Its businessAreaId selects the
		// area, with the page size fixed at 30 and the source at ANDROID.
		int businessAreaId = fragment.location.businessAreaId;
		final TabHomeIndexCallback indexCallback = new TabHomeIndexCallback(this);
		RequestParams params = new RequestParams();
		params.put("businessAreaId", businessAreaId);
	    params.put("pageSize", 30);
	    params.put("source", "ANDROID");
		// The request runs through the ApiManager singleton and its context. The callback keeps
		// this listener so it can reach the fragment.
		final String url = ApiManager.buildUrl("services/rs/businessarea/index/v3_4");
	    GetRequest<TabHomeIndexResponse> getRequest = new GetRequest<TabHomeIndexResponse>(apiManager.context, url, params, TabHomeIndexResponse.class);
	    getRequest.setCallback(indexCallback);
		apiManager.executeRequest(getRequest);
	}
}
