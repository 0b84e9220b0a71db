/*
 * Shows the supermarket cart held by the MarketCart singleton and submits it for checkout.
 * onCreate fills the list only when the cart has items. A VoidHolder event switches to the empty
 * view once the cart is empty, and onPause saves the cart items. checkout() posts the cart to a
 * signed URL and hands the CheckoutResponse to MarketCartCheckoutCallback.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i360r.client.adapter.CartProductAdapter2;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartCheckoutData;
import com.i360r.client.manager.vo.MarketCartItem;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.network.PostRequest;

import java.util.ArrayList;

public class MarketCartActivity extends BaseActivity {
	private CartProductAdapter2 cartAdapter;
	private ListView listView;
	private View packagingView;
	View emptyView;

	// 购物车非空时提交结算
	static void checkout(MarketCartActivity activity) {
		if (MarketCart.getInstance().isEmpty()) {
			MarketCart.getInstance();
			activity.showText("您还什么都没选呢");
		} else {
			// Loading is shown and the empty view hidden before the POST; its body is a
			// MarketCartCheckoutData built from the current cart.
			activity.showLoading(null);
			activity.emptyView.setVisibility(View.GONE);
			ApiManager apiManager = ApiManager.getInstance();
			MarketCart cart = MarketCart.getInstance();
			MarketCartCheckoutData data = new MarketCartCheckoutData(cart);
			MarketCartCheckoutCallback callback = new MarketCartCheckoutCallback(activity);
			PostRequest request = new PostRequest<>(apiManager.context,
					ApiManager.buildSignedUrl("services/rs/supermarket/order/checkout/v3_5"), data,
					CheckoutResponse.class);
			request.setCallback(callback);
			apiManager.executeRequest(request);
		}
	}

	public static void start(Activity context) {
		Intent intent = new Intent(context, MarketCartActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Only an empty cart switches views; otherwise the list is left as it is and only the
	 * packaging price is refreshed.
	 */
	public void onEvent(VoidHolder e) {
		if (MarketCart.getInstance().isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		updatePackagingPrice();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_cart);

		initTitle("确认商品");
		initBackButton();

		listView = (ListView) findViewById(R.id.cart_listview);

		MarketCart.getInstance();
		// The adapter starts with an empty list, and loadCartItems() copies the cart items in only
		// when the cart is non-empty.
		cartAdapter = new CartProductAdapter2(this,
				new ArrayList<MarketCartItem>());
		listView.setAdapter(cartAdapter);

		emptyView = initEmptyView("购物车为空");

		CartBriefFragment cartBriefFragment = (CartBriefFragment) getSupportFragmentManager()
				.findFragmentById(R.id.cart_cartbrief);
		cartBriefFragment.setActions("去结算", false, null,
				new MarketCartClickListener(this));

		if (MarketCart.getInstance().isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			loadCartItems();
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The cart is saved on every pause, so edits made here are kept when the user leaves.
		MarketCart.getInstance(this).saveCartItems();
	}

	private void loadCartItems() {
		for (MarketCartItem item : MarketCart.getInstance().cartItems) {
			cartAdapter.add(item);
		}
		cartAdapter.notifyDataSetChanged();
		updatePackagingPrice();
	}

	private void updatePackagingPrice() {
		if (packagingView != null) {
			TextView packagingPriceText = (TextView) packagingView
					.findViewById(R.id.item_cartdetail_packaging_price);
			// Uses two decimals, so an extra fee of 1.5 shows as "1.50"; nothing is written while
			// packagingView is null.
			packagingPriceText.setText(String.format("%.2f", MarketCart
					.getInstance().getExtraFee()));
		}
	}
}
