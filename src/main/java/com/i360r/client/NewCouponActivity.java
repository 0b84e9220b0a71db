/*
 * Shows the user's coupons either as a browsable list that pages from the server or as a pick list
 * handed in by the caller. In browse mode, a refresh loads the manage endpoint, and paging asks
 * the unavailable-coupon search for further pages. addCoupons appends each page's items to the
 * adapter. Select mode reads its coupons from the INTENT_COUPONS JSON extra and sends no request.
 * The screen also closes when a ResultHolders.ListHolder event arrives.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.i360r.client.adapter.CouponAdapter;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.response.CouponResponse;
import com.i360r.client.response.vo.Coupon;
import com.i360r.client.util.AppUtils;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;
import java.util.List;

public class NewCouponActivity extends BaseActivity {
    CouponAdapter adapter;
    CouponResponse response;
    /**
     * Read from INTENT_IS_SELECT_COUPON in onCreate; it decides the title, the header and whether
     * refresh and paging are on.
     */
    public boolean selectMode;
    PullListView2 listView;
    private View container;
    View emptyView;

    static void addCoupons(NewCouponActivity activity, ArrayList list) {
        for (Coupon coupon : (ArrayList<Coupon>) list) {
            activity.adapter.add(coupon);
        }
    }

    static void loadCoupons(NewCouponActivity activity) {
        ApiManager apiManager = ApiManager.getInstance();
        NewCouponRefreshCallback callback = new NewCouponRefreshCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        // The first load names its page size unavailableCouponPageSize, while later pages use
        // pageSize.
        params.put("unavailableCouponPageSize", 15);
        GetRequest<CouponResponse> request = new GetRequest<CouponResponse>(apiManager.context,
                ApiManager.buildUrl("services/rs/coupon/manage"), params, CouponResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    static void loadMoreUnavailable(NewCouponActivity activity) {
        ApiManager apiManager = ApiManager.getInstance();
        // the list holds the available coupons before the unavailable pages
        int pageNumber = (activity.adapter.getCount() - activity.response.availableCoupons.size()) / 15 + 1;
        NewCouponLoadCallback callback = new NewCouponLoadCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        params.put("pageSize", 15);
        params.put("pageNumber", pageNumber);
        GetRequest<CouponResponse> request = new GetRequest<CouponResponse>(apiManager.context,
                ApiManager.buildUrl("services/rs/coupon/search/unavailable"), params, CouponResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewCouponActivity.class);
        activity.startActivity(intent);
    }

    public static void startNewTask(Context context) {
        // Sets AppConfig.useLocalUrl to false before starting. FLAG_ACTIVITY_NEW_TASK lets a
        // Context that is not an activity start one.
        AppConfig.useLocalUrl = false;
        Intent intent = new Intent();
        intent.setClass(context, NewCouponActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForSelect(Activity activity, List<Coupon> coupons) {
        Intent intent = new Intent();
        intent.setClass(activity, NewCouponActivity.class);
        // The coupon list is optional, but INTENT_IS_SELECT_COUPON is always set to true, so the
        // screen opens in select mode even without a list.
        if (coupons != null) {
            String couponsJson = AppUtils.toJson(coupons);
            intent.putExtra("INTENT_COUPONS", couponsJson);
        }
        intent.putExtra("INTENT_IS_SELECT_COUPON", true);

        activity.startActivity(intent);
    }

    /**
     * Finishes on any ListHolder event, whatever it holds.
     */
    public void onEvent(ResultHolders.ListHolder holder) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcoupon);

        selectMode = getIntent().getBooleanExtra("INTENT_IS_SELECT_COUPON", false);
        String couponsJson = getIntent().getStringExtra("INTENT_COUPONS");
        List<Coupon> coupons = null;
        // Coupons are parsed only in select mode. The type token supplies the generic List<Coupon>
        // type to the JSON parser.
        if (selectMode && couponsJson != null) {
            logd(couponsJson);
            coupons = (List<Coupon>) AppUtils.parseJson(couponsJson, new CouponListTypeToken(this).getType());
        }
        // Browse mode or a missing extra leaves coupons null, so an empty list is used and the
        // adapter never gets null.
        if (coupons == null) {
            coupons = new ArrayList<Coupon>();
        }

        initBackButton();
        initTitle(selectMode ? "使用抵价券" : "我的抵价券");
        initRightButton1(R.drawable.icon_coupon_help, new NewCouponHelpClickListener(this));

        emptyView = initEmptyView("您还没有抵价券哦");
        emptyView.setVisibility(View.GONE);

        adapter = new CouponAdapter(this, coupons);

        container = findViewById(R.id.pulllistview_container);

        listView = PullListViewBinder.bindPullListView2(this, container);

        // Select mode adds a header button for entering a code and turns off refresh and paging.
        // It never calls rollbackToRefresh, so no request is sent.
        if (selectMode) {
            View headView = LayoutInflater.from(this).inflate(R.layout.header_create_button, null);
            Button button = (Button) headView.findViewById(R.id.create_button);
            button.setText("添加抵价券");
            button.setOnClickListener(new NewCouponInputCodeClickListener(this));
            listView.addHeaderView(headView, null, false);
            listView.setMoreEnable(false);
            listView.setRefreshEnable(false);
            listView.setOnItemClickListener(new NewCouponItemClickListener(this));
            listView.setAdapter(adapter);
        } else {
            // Only browse mode makes the empty view clickable to refresh.
            emptyView.setOnClickListener(new NewCouponRefreshClickListener(this));
            listView.setMoreEnable(true);
            listView.setRefreshEnable(true);
            // Pull-Refresh
            listView.setRefreshListener(new NewCouponRefreshListener(this));
            listView.setMoreListener(new NewCouponLoadMoreListener(this));
            listView.setHasMoreListener(new NewCouponHasMoreListener(this));

            listView.setAdapter(adapter);
            // Load-Data
            listView.rollbackToRefresh();
        }
    }

}
