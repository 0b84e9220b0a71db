/*
 * Appends the next page of history orders after a load-more request and closes the load-more
 * state. If the request fails, the rows already listed stay and the footer's loading is cancelled.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.HisOrderResponse;
import com.i360r.client.response.vo.OrderBrief;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/* package */ final class HistoryOrderCallback implements ResponseCallback {
    /* package */ HistoryOrderCallback(TabOrderFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onSuccess(BaseResponse response) {
        HisOrderResponse hisRsp = (HisOrderResponse)response;
        // Each entry is flagged as historic so that OrderItemClickListener passes that flag to the
        // detail screen. Rows are appended, never replaced, and OrderHasMoreChecker counts them.
        for (OrderBrief brief : hisRsp.historyOrders) {
            brief.isHistoric = true;
            fragment.orderAdapter.add(brief);
        }
        // The adapter is notified once, after the whole page has been added.
        fragment.orderAdapter.notifyDataSetChanged();
        fragment.pullListView.finishMoreLoad();
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(fragment.getActivity(), e);
        fragment.pullListView.cancelMoreLoad();
    }

    /* package */ final TabOrderFragment fragment;
}
