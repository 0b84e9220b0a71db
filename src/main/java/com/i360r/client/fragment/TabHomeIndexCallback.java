/*
 * Applies the result of the home index request sent by TabHomeRefreshListener. On success it
 * stores the response on the fragment and refills the list with recommended stores. It then resets
 * both tab bars to the first tab, shows the home data and delay tips, and starts locating if
 * loading is enabled. It ends the pull refresh either way.
 */
package com.i360r.client.fragment;

import android.view.View;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.response.TabHomeIndexResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;
import com.i360r.view.AnimationTabBar;

final class TabHomeIndexCallback implements ResponseCallback {

	final TabHomeRefreshListener refreshListener;
	TabHomeIndexCallback(TabHomeRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	@Override
	public final void onSuccess(BaseResponse response) {
		refreshListener.fragment.homeData = ((TabHomeIndexResponse) response);
		//load content
		refreshListener.fragment.listAdapter.clear();
		refreshListener.fragment.addStores(refreshListener.fragment.homeData.recommendStores);
		refreshListener.fragment.listAdapter.notifyDataSetChanged();
		
		AnimationTabBar tabBar = (AnimationTabBar) refreshListener.fragment.tabBarView.findViewById(R.id.maintab_home_listtab_tabbar);
		AnimationTabBar frontTabBar = (AnimationTabBar) refreshListener.fragment.alwaysFrontTabView.findViewById(R.id.maintab_home_listtab_tabbar);
		//reset tab
		frontTabBar.selectTab(0, false);
		tabBar.selectTab(0, false);

		TabHomeFragment.showHomeData(refreshListener.fragment);

		//set delay tips
		if(refreshListener.fragment.homeData.deliverDelayTips != null && refreshListener.fragment.homeData.deliverDelayTips.length() > 0) {
			refreshListener.fragment.delayTipsView.setVisibility(View.VISIBLE);
			((TextView) refreshListener.fragment.delayTipsView.findViewById(R.id.maintab_home_delaytips_title)).setText(refreshListener.fragment.homeData.deliverDelayTips);
		} else {
			refreshListener.fragment.delayTipsView.setVisibility(View.GONE);
		}

		if(refreshListener.fragment.loadEnabled) {
			refreshListener.fragment.prepareLocationLoad();
			
			LocationManager.getInstance().cacheLocation = true;
			LocationManager.getInstance().startLocating();
		}
		refreshListener.fragment.pullListView.onRefreshComplete();
		refreshListener.fragment.pullListView.smoothScrollToPosition(0);
		
		// An empty recommend list shows the empty view with a no-matching-merchants message.
		if (refreshListener.fragment.homeData.recommendStores.size() > 0) {
			refreshListener.fragment.emptyView.setVisibility(View.GONE);
		} else {
            refreshListener.fragment.setEmptyText("没有符合条件的商家！");
			refreshListener.fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public final void onError(BaseException e) {
		ApiManager.showError(refreshListener.fragment.getActivity(), e);
		// The location error appears only when no home data has ever loaded, because homeData is
		// set only on success. A failed later refresh keeps the earlier content.
		if(refreshListener.fragment.homeData == null) {
			refreshListener.fragment.showLocationError();
		}
		refreshListener.fragment.pullListView.onRefreshFailed();
	}
}
