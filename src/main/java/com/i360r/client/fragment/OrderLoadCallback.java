/*
 * Finishes a full refresh of the order tab once the current orders are known. It keeps the history
 * reply, fills the adapter with current orders and then history orders, and ends the refresh. On
 * failure it shows the error, fails the refresh and reveals the empty view.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.HisOrderResponse;
import com.i360r.client.response.vo.OrderBrief;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/* package */ final class OrderLoadCallback implements ResponseCallback {
    /* package */ OrderLoadCallback(TabOrderFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onSuccess(BaseResponse response) {
        HisOrderResponse hisRsp = (HisOrderResponse)response;
        // The history reply is kept because OrderHasMoreChecker compares the loaded rows with its
        // orderTotalNumber.
        fragment.historyOrders = hisRsp;
        // This depends on CurOrderCallback having stored currentOrders first. OrderRefreshListener
        // cleared the adapter beforehand, so the rows end up with all current orders ahead of all
        // history orders.
        for (OrderBrief brief : fragment.currentOrders.currentOrders) {
            brief.isHistoric = false;
            fragment.orderAdapter.add(brief);
        }
        // History rows are flagged true and current rows false, so the detail screen gets the
        // right mode for each.
        for (OrderBrief brief : fragment.historyOrders.historyOrders) {
            brief.isHistoric = true;
            fragment.orderAdapter.add(brief);
        }
        fragment.orderAdapter.notifyDataSetChanged();
        fragment.pullListView.onRefreshComplete();
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(fragment.getActivity(), e);
        fragment.pullListView.onRefreshFailed();
        fragment.showToast("获取数据失败，请重试");
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
    /* package */ final TabOrderFragment fragment;
}
