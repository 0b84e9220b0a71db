/*
 * Lists the user's bonus point records under a summary header, loading 15 items per page through a
 * pull-to-refresh list. A refresh calls the home endpoint with only a page size. Paging calls the
 * search endpoint with a page number derived from the adapter's count. Each request uses a
 * callback built on this activity, and addCredits appends the parsed items. The header holds
 * current, used and unused text views and is added to the list invisible.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.i360r.client.adapter.CreditAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CreditResponse;
import com.i360r.client.response.vo.Credit;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

public class NewCreditActivity extends BaseActivity {

    CreditResponse response;
    private View container;
    PullListView2 listView;
    CreditAdapter adapter;
    View headerView;
    /**
     * These three header text views are assigned from the inflated header in onCreate.
     */
    TextView currentText;
    TextView usedText;
    TextView unusedText;
    View emptyView;

    static void addCredits(NewCreditActivity activity, ArrayList list) {
        // The raw list is cast to Credit items and appended in order after the existing ones.
        for (Credit credit : (ArrayList<Credit>) list) {
            activity.adapter.add(credit);
        }
    }

    static void loadHome(NewCreditActivity activity) {
        ApiManager apiManager = ApiManager.getInstance();
        NewCreditLoadCallback callback = new NewCreditLoadCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        params.put("pageSize", 15);
        GetRequest<CreditResponse> request = new GetRequest<CreditResponse>(apiManager.context,
                ApiManager.buildUrl("services/rs/customer/bonuspoint/home"), params, CreditResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    static void loadMore(NewCreditActivity activity) {
        ApiManager apiManager = ApiManager.getInstance();
        // Example: 45 items give 45/15+1 = 4, the page after three full pages.
        int pageNumber = activity.adapter.getCount() / 15 + 1;
        NewCreditMoreCallback callback = new NewCreditMoreCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        params.put("pageSize", 15);
        params.put("pageNumber", pageNumber);
        GetRequest<CreditResponse> request = new GetRequest<CreditResponse>(apiManager.context,
                ApiManager.buildUrl("services/rs/customer/bonuspoint/search"), params, CreditResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewCreditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcredit);
        initTitle("可用积分");
        initBackButton();

        emptyView = initEmptyView("您还没有积分哦");
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new NewCreditRefreshClickListener(this));

        container = findViewById(R.id.pulllistview_container);
        listView = PullListViewBinder.bindPullListView2(this, container);

        // Pull-Refresh
        listView.setRefreshListener(new NewCreditRefreshListener(this));
        listView.setMoreListener(new NewCreditLoadMoreListener(this));
        listView.setHasMoreListener(new NewCreditHasMoreListener(this));

        adapter = new CreditAdapter(this, new ArrayList<Credit>());
        // The header is inflated with no parent because the list takes it through addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_creditlist, null);
        currentText = (TextView) headerView.findViewById(R.id.header_creditlist_current_text);
        usedText = (TextView) headerView.findViewById(R.id.header_creditlist_used_text);
        unusedText = (TextView) headerView.findViewById(R.id.header_creditlist_unused_text);

        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        // The header is hidden after it is added. INVISIBLE keeps its space in the list, unlike
        // GONE.
        headerView.setVisibility(View.INVISIBLE);

        // Load-Data
        listView.rollbackToRefresh();
    }
}
