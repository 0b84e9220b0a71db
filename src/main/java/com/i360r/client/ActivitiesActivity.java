/*
 * Lists the customer's marketing activities in a pull-to-refresh list that pages through results
 * from ApiManager. Refresh always asks for page one and uses ActivitiesResponseCallback. Load-more
 * works out the next page from how many rows the adapter already holds and uses
 * ActivitiesCallback, so the two paths can treat their results differently.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.i360r.client.adapter.MarketingActivityAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ActivitiesResponse;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

/**
 * 我的活动界面
 */
public class ActivitiesActivity extends BaseActivity {

    PullListView2 pullListView;
    MarketingActivityAdapter adapter;
    View emptyView;
    View pullListContainer; //用来包括pullListView和listview的空view
    ActivitiesResponse response;

    // 刷新, 从第一页开始加载
    static void refreshActivities(ActivitiesActivity activity) {
        ApiManager.getInstance().fetchMarketingActivities(1, new ActivitiesResponseCallback(activity));
    }

    // 加载下一页, 每页15条
    static void loadMoreActivities(ActivitiesActivity activity) {
        // The page number comes from integer division of the row count: 30 rows gives 30/15+1 = 3,
        // while 20 rows gives 2, which asks again for the partly filled second page.
        ApiManager.getInstance().fetchMarketingActivities(activity.adapter.getCount() / 15 + 1,
                new ActivitiesCallback(activity));
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, ActivitiesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        initTitle("我的活动");
        initBackButton();

        // The empty placeholder is built with its message and image but starts hidden.
        emptyView = initEmptyView("活动即将开始", R.drawable.noactivity_list_bg);
        emptyView.setVisibility(View.GONE);

        pullListContainer = findViewById(R.id.pulllistview_container);
        pullListView = PullListViewBinder.bindPullListView2(this, pullListContainer);
        pullListView.setRefreshEnable(true);
        pullListView.setMoreEnable(true);
        pullListView.setRefreshListener(new ActivitiesRefreshListener(this));
        pullListView.setMoreListener(new ActivitiesLoadMoreListener(this));
        pullListView.setHasMoreListener(new ActivitiesHasMoreListener(this));
        pullListView.setOnItemClickListener(new ActivitiesItemClickListener(this));

        adapter = new MarketingActivityAdapter(this, new ArrayList<>());
        pullListView.setAdapter(adapter);
        // Called after the adapter is attached, so the list enters its refresh state with an
        // adapter ready to receive rows.
        pullListView.rollbackToRefresh();
    }
}
