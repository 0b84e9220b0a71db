/*
 * Shows the user's bonus-point screen. It builds three entry rows (exchange, records, rules) from
 * one shared item layout and gives each row its own click listener. Every time the screen starts,
 * it requests the point summary from the server. The request is an authenticated GET whose result
 * goes to CreditIndexCallback, which receives this activity. The indexResponse, emptyView,
 * container and bonusPointsView fields are package-visible so that the callback and the retry
 * listener on the empty view can reach them.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CreditIndexResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

/**
 * 我的积分：积分兑换、积分记录、积分规则
 */
public class CreditManagerActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CreditManagerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Holds the loaded summary; package-private so the callback can store it here.
     */
    CreditIndexResponse indexResponse;
    View emptyView;
    View container;
    TextView bonusPointsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_manager);
        initTitle("我的积分");
        initBackButton();
        emptyView = initEmptyView("加载失败，请点击重试");
        // The empty view carries a load-failure message, and tapping it is wired to a refresh
        // listener that gets this activity.
        emptyView.setOnClickListener(new CreditManagerRefreshClickListener(this));
        container = findViewById(R.id.creditmanager_container);
        bonusPointsView = (TextView) findViewById(R.id.creditmanager_bonuspoints);

        View exchangeView = findViewById(R.id.creditmanager_exchange);
        // Each row includes the same item layout, so the name TextView is looked up inside the row
        // view; a lookup on the activity would return only the first match in the whole hierarchy.
        TextView exchangeNameView = (TextView) exchangeView.findViewById(R.id.creditmanager_item_textview_name);
        exchangeNameView.setText("积分兑换");
        exchangeView.setOnClickListener(new CreditManagerBonusExchangeClickListener(this));

        View creditView = findViewById(R.id.creditmanager_info);
        TextView creditNameView = (TextView) creditView.findViewById(R.id.creditmanager_item_textview_name);
        creditNameView.setText("积分记录");
        creditView.setOnClickListener(new CreditManagerNewCreditClickListener(this));

        View ruleView = findViewById(R.id.creditmanager_rule);
        TextView ruleNameView = (TextView) ruleView.findViewById(R.id.creditmanager_item_textview_name);
        ruleNameView.setText("积分规则");
        ruleView.setOnClickListener(new CreditManagerBonusRuleClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate fetches the total again each time the screen
        // becomes visible, for example after returning from a sub-screen.
        loadCreditIndex();
    }

    /**
     * Builds an authenticated GET for the bonus-point index endpoint and hands it to ApiManager;
     * the result is delivered through CreditIndexCallback and is not returned here.
     */
    final void loadCreditIndex() {
        ApiManager apiManager = ApiManager.getInstance();
        CreditIndexCallback callback = new CreditIndexCallback(this);
        String url = ApiManager.buildUrl("services/rs/customer/bonuspoint/index");
        RequestParams p = ApiManager.createAuthParams();
        GetRequest<CreditIndexResponse> rw = new GetRequest<CreditIndexResponse>(apiManager.context,
                url,
                p, CreditIndexResponse.class);
        rw.setCallback(callback);
        apiManager.executeRequest(rw);
    }
}
