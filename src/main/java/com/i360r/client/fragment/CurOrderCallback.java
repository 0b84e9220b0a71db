/*
 * Handles the current-orders reply for the order tab. On success it keeps the reply on the
 * fragment and goes on to request history orders. On failure it shows the error, fails the
 * pull-to-refresh and reveals the empty view.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CurOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/** 如果当前成功获取当前订单则尝试获取历史订单 */
/* package */ final class CurOrderCallback implements ResponseCallback {
    /* package */ CurOrderCallback(TabOrderFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onSuccess(BaseResponse response) {
        CurOrderResponse curRsp = (CurOrderResponse)response;
        // This is stored before the history request goes out because OrderLoadCallback later reads
        // these current orders and lists them ahead of the history orders.
        fragment.currentOrders = curRsp;
        TabOrderFragment.refreshHistoryOrders(fragment);
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(fragment.getActivity(), e);
        fragment.pullListView.onRefreshFailed();
        fragment.showToast("数据加载失败，请重试");
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    /* package */ final TabOrderFragment fragment;
}
