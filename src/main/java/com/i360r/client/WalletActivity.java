/*
 * Shows the wallet balance in a header above a pull-to-refresh, load-more list of wallet entries.
 * refreshWallet fetches page 1 through WalletDetailCallback, and loadMoreWallet fetches the next
 * page through WalletPageCallback. The pull list's refresh, more and has-more hooks are listeners
 * handed this activity. onCreate wires all of these, then calls rollbackToRefresh on the list once
 * the adapter is set.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.adapter.WalletAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.WalletDetailResponse;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

public class WalletActivity extends BaseActivity {

	PullListView2 listView;
	WalletDetailResponse walletDetail;
	TextView balanceText;
	WalletAdapter adapter;
	View emptyView;
	private View containerView;

	void refreshWallet() {
		// Page 1 goes to WalletDetailCallback, a separate handler from the one used for later
		// pages.
		ApiManager.getInstance().fetchWalletDetail(1, new WalletDetailCallback(this));
	}

	// pages hold 20 entries each
	void loadMoreWallet() {
		// The next page comes from the rows already shown. 40 rows gives 40 / 20 + 1 = 3, and
		// integer division means 45 rows also gives page 3.
		ApiManager.getInstance().fetchWalletDetail(adapter.getCount() / 20 + 1, new WalletPageCallback(this));
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, WalletActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		initBackButton();
		initTitle("我的钱包");
		emptyView = initEmptyView("暂无动态");
		emptyView.setVisibility(View.GONE);
		containerView = findViewById(R.id.pulllistview_container);
		listView = PullListViewBinder.bindPullListView2(this, containerView);
		listView.setRefreshEnable(true);
		listView.setMoreEnable(true);
		listView.setRefreshListener(new WalletRefreshListener(this));
		listView.setMoreListener(new WalletLoadMoreListener(this));
		listView.setHasMoreListener(new WalletCanLoadMoreListener(this));
		View header = View.inflate(this, R.layout.header_wallet, null);
		// balanceText is kept as a field because the balance is written into the header outside
		// onCreate.
		balanceText = (TextView) header.findViewById(R.id.wallet_amount);
		Button useHelp = (Button)header.findViewById(R.id.wallet_usehelp);
		useHelp.setOnClickListener(new WalletHelpClickListener(this));
		listView.addHeaderView(header);
		// The adapter starts empty; its count drives the page number in loadMoreWallet.
		adapter = new WalletAdapter(this, new ArrayList<>());
		listView.setAdapter(adapter);
		listView.rollbackToRefresh();

	}

}
