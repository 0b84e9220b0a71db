/*
 * Shows the order tab as a pull list whose single adapter holds current orders followed by pages
 * of history orders. loadCurrentOrders requests current orders. Refresh fetches history page 1,
 * and load-more works out the next page from how many history rows are shown. The refresh,
 * load-more, has-more and click listeners all receive this fragment. A CountHolder event rolls the
 * list back to its refresh state.
 */
package com.i360r.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.adapter.OrderBriefAdapter;
import com.i360r.client.bus.ResultHolders.CountHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CurOrderResponse;
import com.i360r.client.response.HisOrderResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

public class TabOrderFragment extends BaseFragment {

    public View container;
    public View emptyView;
    public PullListView2 pullListView;

    OrderBriefAdapter orderAdapter;
    /**
     * The callbacks that receive responses hold the latest results here. loadMoreHistoryOrders
     * needs currentOrders to be set.
     */
    HisOrderResponse historyOrders;
    CurOrderResponse currentOrders;

    /**
     * Sends an authenticated GET for current orders, handled by a CurOrderCallback bound to this
     * fragment.
     */
    static void loadCurrentOrders(TabOrderFragment fragment) {
        ApiManager api = ApiManager.getInstance();
        CurOrderCallback callback = new CurOrderCallback(fragment);
        RequestParams params = ApiManager.createAuthParams();
        GetRequest<CurOrderResponse> request = new GetRequest<>(api.context,
                ApiManager.buildUrl("services/rs/customer/order/search/current"), params, CurOrderResponse.class);
        request.setCallback(callback);
        api.executeRequest(request);
    }

    static void loadMoreHistoryOrders(TabOrderFragment fragment) {
        // Next history page, not counting the current orders shown above them.
        int historyCount = fragment.orderAdapter.getCount() - fragment.currentOrders.currentOrders.size();
        // With pages of 15, take the adapter count minus current orders. For example, 35 rows with
        // 5 current orders gives 30 history rows and requests page 3. A partial page of 20 gives
        // page 2 again.
        ApiManager.getInstance().fetchHistoryOrders(historyCount / 15 + 1, new HistoryOrderCallback(fragment));
    }

    static void refreshHistoryOrders(TabOrderFragment fragment) {
        // Always restarts at history page 1, using a different callback from load-more.
        ApiManager.getInstance().fetchHistoryOrders(1, new OrderLoadCallback(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintab_order, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView titleTv = (TextView) getView().findViewById(R.id.header_title);
        titleTv.setText(getResources().getString(R.string.order_manager));

        container = getView().findViewById(R.id.pulllistview_container);
        // Refresh, load-more and the has-more check are all wired, so this list pages unlike the
        // home list.
        pullListView = PullListViewBinder.bindPullListView2(getActivity(), container);
        pullListView.setRefreshListener(new OrderRefreshListener(this));
        pullListView.setMoreListener(new OrderLoadMoreListener(this));
        pullListView.setHasMoreListener(new OrderHasMoreChecker(this));
        pullListView.setOnItemClickListener(new OrderItemClickListener(this));

        orderAdapter = new OrderBriefAdapter((BaseActivity) getActivity(), new ArrayList<>());
        pullListView.setAdapter(orderAdapter);

        // Shows a "no orders yet" message. Tapping it runs the retry listener.
        emptyView = setEmptyText("您还没有订单");
        emptyView.setOnClickListener(new OrderRetryClickListener(this));
    }

    /**
     * Rolls the list back to its refresh state whenever a CountHolder event arrives.
     */
    public void onEvent(CountHolder holder) {
        pullListView.rollbackToRefresh();
    }

}
