/*
 * Lists the user's delivery awards in a pull-to-refresh list that loads 15 items per page. A
 * refresh fetches from the home endpoint with only a page size. Paging fetches from the search
 * endpoint with a page number derived from the adapter's count. Each request uses a callback built
 * on this activity, and addAwards appends a page's items to the adapter. onCreate builds the empty
 * view, header text and adapter, then starts the first load through rollbackToRefresh.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.i360r.client.adapter.DeliveryAwardAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.DeliveryAwardResponse;
import com.i360r.client.response.vo.DeliveryAward;
import com.i360r.client.util.ViewHelper;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

public class NewAwardActivity extends BaseActivity {
    private View container;
    PullListView2 listView;
    DeliveryAwardAdapter adapter;
    TextView headerView;
    View emptyView;
    DeliveryAwardResponse response;

    static void addAwards(NewAwardActivity activity, ArrayList list) {
        // The raw list is cast to DeliveryAward items, and each one is appended after those
        // already in the adapter.
        for (DeliveryAward award : (ArrayList<DeliveryAward>) list) {
            activity.adapter.add(award);
        }
    }

    static void loadHome(NewAwardActivity activity) {
        ApiManager apiManager = ApiManager.getInstance();
        NewAwardLoadCallback callback = new NewAwardLoadCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        // The home request sends pageSize but no pageNumber.
        params.put("pageSize", 15);
        GetRequest<DeliveryAwardResponse> request = new GetRequest<DeliveryAwardResponse>(apiManager.context,
                ApiManager.buildUrl("services/rs/customer/deliveryaward/home"), params, DeliveryAwardResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    static void loadMore(NewAwardActivity activity) {
        ApiManager apiManager = ApiManager.getInstance();
        // The page number assumes full pages of 15. 30 items give 30/15+1 = 3, and 20 items give
        // 20/15+1 = 2 because integer division drops the remainder.
        int pageNumber = activity.adapter.getCount() / 15 + 1;
        NewAwardMoreCallback callback = new NewAwardMoreCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        params.put("pageSize", 15);
        params.put("pageNumber", pageNumber);
        GetRequest<DeliveryAwardResponse> request = new GetRequest<DeliveryAwardResponse>(apiManager.context,
                ApiManager.buildUrl("services/rs/customer/deliveryaward/search"), params, DeliveryAwardResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewAwardActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaward);
        initTitle("配送奖励");
        initBackButton();

        // The empty view starts hidden, and clicking it runs a refresh listener built on this
        // activity.
        emptyView = initEmptyView("您还没有配送奖励哦");
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new NewAwardRefreshClickListener(this));

        container = findViewById(R.id.pulllistview_container);

        listView = PullListViewBinder.bindPullListView2(this, container);

        // Pull-Refresh
        listView.setRefreshListener(new NewAwardRefreshListener(this));
        listView.setMoreListener(new NewAwardLoadMoreListener(this));
        listView.setHasMoreListener(new NewAwardHasMoreListener(this));

        adapter = new DeliveryAwardAdapter(this, new ArrayList<DeliveryAward>());
        // The header is a plain centered TextView with 10dp padding on each side.
        headerView = new TextView(this);
        headerView.setGravity(Gravity.CENTER);
        headerView.setBackgroundColor(getResources().getColor(R.color.window_bg_color));

        int padding = ViewHelper.dpToPx(this, 10);
        headerView.setPadding(padding, padding, padding, padding);
        headerView.setTextColor(getResources().getColor(R.color.common_orange));
        // The false argument makes the header row not selectable.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);

        // Load-Data
        listView.rollbackToRefresh();
    }

}
