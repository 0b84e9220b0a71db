/*
 * Shows one store's products: a category list beside an expandable product list, plus cart summary
 * fragments. start() empties the market cart and passes the store as JSON. onCreate parses the
 * store, hands it to CheckoutManager and loads the store home from an endpoint chosen by
 * storeType, with MarketHomeResponseCallback handling the result. Bus events redraw the products,
 * move the highlighted category to a posted index and open the cart page.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i360r.client.adapter.CategoryAdapter;
import com.i360r.client.adapter.MarketProductAdapter;
import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.bus.ResultHolders.SelectionHolder;
import com.i360r.client.bus.ResultHolders.StatusHolder;
import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.fragment.CartBriefListFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.MarketHomeResponse;
import com.i360r.client.response.vo.StoreBrief;
import com.i360r.client.util.AppUtils;
import com.i360r.client.view.CustomExpandableListView;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

import java.util.ArrayList;

public class MarketHomeActivity extends BaseActivity {
	CustomExpandableListView expandableListView;
	MarketProductAdapter productAdapter;
	/**
	 * Reset to false by onLoadFinished().
	 */
	boolean loadingMore = false;
	View emptyView;
	StoreBrief storeBrief;
	private ListView categoryList;
	CategoryAdapter categoryAdapter;
	CartBriefListFragment cartBriefListFragment;
	TextView footerText;
	String storeType;
	MarketHomeResponse homeResponse;
	/**
	 * A one-shot flag: clearSelection() sets it so the next StatusHolder leaves the category
	 * highlight alone, and that event clears it again.
	 */
	boolean skipCategoryCallback;

	static void clearSelection(MarketHomeActivity activity) {
		activity.skipCategoryCallback = true;
	}

	static void onLoadFinished(MarketHomeActivity activity) {
		activity.loadingMore = false;
	}

	public static void start(Activity context, StoreBrief storeBrief) {
		// Clearing the cart first keeps items from a previously opened store out of this one.
		MarketCart.getInstance().clear();

		Intent intent = new Intent(context, MarketHomeActivity.class);
		if (storeBrief != null)
			intent.putExtra("INTENT_STOREBRIEF",
					AppUtils.toJson(storeBrief));

		context.startActivity(intent);

	}

	/**
	 * Only MODE_NONE opens MarketCartActivity; other selection modes are ignored here.
	 */
	public void onEvent(SelectionHolder holder) {
		if (holder.value.intValue() == SelectionHolder.MODE_NONE)
			MarketCartActivity.start(this);
	}

	public void onEvent(OrderHolder holder) {
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * Example: after clearSelection(), a StatusHolder with index 3 only resets the flag, and the
	 * next one with index 3 highlights category 3. Events that arrive while categoryAdapter is
	 * null are dropped.
	 */
	public void onEvent(StatusHolder holder) {
		int index = (Integer) holder.value;
		if (categoryAdapter != null) {
			if (!skipCategoryCallback) {
				categoryAdapter.setSelectedIndex(index);
			} else {
				skipCategoryCallback = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_market_home);

		CheckoutManager.type = 2;
		storeBrief = (StoreBrief) AppUtils.parseJson(
				getIntent()
						.getStringExtra("INTENT_STOREBRIEF"),
				StoreBrief.class);
		CheckoutManager.create(this).setStoreBrief(storeBrief);

		initTitle(storeBrief.name);
		initBackButton();
		initRightButton1(R.drawable.header_store_button,
				new MarketHomeStoreClickListener(this));

		categoryList = (ListView) findViewById(R.id.market_categorylist);
		categoryAdapter = new CategoryAdapter(this,
				new ArrayList<>());
		categoryList.setAdapter(categoryAdapter);
		categoryList
				.setOnItemClickListener(new MarketHomeItemClickListener(this));

		expandableListView = (CustomExpandableListView) findViewById(R.id.pulllistview);
		// The "没有更多了" (no more) footer is added once and starts hidden.
		footerText = new TextView(this);
		footerText.setText("没有更多了");
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 10, 0, 10);
		expandableListView.addFooterView(footerText);
		footerText.setVisibility(View.GONE);
		productAdapter = new MarketProductAdapter(this);
		expandableListView.setAdapter((ExpandableListAdapter) productAdapter);
		expandableListView
				.setHeader(getLayoutInflater().inflate(
						R.layout.custom_listview_header_view, expandableListView,
						false));
		// 去掉默认指示图标
		expandableListView.setGroupIndicator(null);
		expandableListView
				.setOnGroupClickListener(new MarketHomeGroupClickListener(this));

		// The request is sent before emptyView and the cart fragments are set up; its result
		// arrives through MarketHomeResponseCallback.
		loadStoreHome();

		emptyView = initEmptyView("获取商品失败，请重试");
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new MarketHomeRetryClickListener(this));
		cartBriefListFragment = (CartBriefListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.market_cartbrief_list);
		cartBriefListFragment.showMarketList();

		CartBriefFragment cartBriefFragment = (CartBriefFragment) getSupportFragmentManager()
				.findFragmentById(R.id.market_cartbrief);
		cartBriefFragment.setActions("去结算", false,
				new MarketHomeRefreshClickListener(this),
				new MarketHomeCartClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the product rows every time the screen comes back to the front.
		productAdapter.notifyDataSetChanged();
	}

	final void loadStoreHome() {
		// Loading is shown before the type check. "CLASS1" and "SUPERMARKET" pick different home
		// paths, and both send storeBusinessAreaId with auth params to an unsigned buildUrl
		// address. For any other storeType, no request is sent.
		showLoading(null);

		MarketHomeResponseCallback callback = new MarketHomeResponseCallback(this);
		if ("CLASS1".equals(storeBrief.storeType)) {
			ApiManager apiManager = ApiManager.getInstance();
			int id = storeBrief.id;
			RequestParams params = ApiManager.createAuthParams();
			params.put("storeBusinessAreaId", id);
			GetRequest request = new GetRequest<>(apiManager.context,
					ApiManager.buildUrl("services/rs/class1/store/home/v3_7"), params,
					MarketHomeResponse.class);
			request.setCallback(callback);
			apiManager.executeRequest(request);
		} else if ("SUPERMARKET".equals(storeBrief.storeType)) {
			ApiManager apiManager = ApiManager.getInstance();
			int id = storeBrief.id;
			RequestParams params = ApiManager.createAuthParams();
			params.put("storeBusinessAreaId", id);
			GetRequest request = new GetRequest<>(apiManager.context,
					ApiManager.buildUrl("services/rs/supermarket/store/home/v3_7"), params,
					MarketHomeResponse.class);
			request.setCallback(callback);
			apiManager.executeRequest(request);
		}
	}

}
