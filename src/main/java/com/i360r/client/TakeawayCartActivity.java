/*
 * Cart confirmation screen for the CartManager singleton. It lists the cart items, shows a
 * packaging-fee footer for takeaway checkouts, and posts the cart to a signed checkout URL. Each
 * VoidHolder event checks again whether the cart is empty and updates the fee. The cart is saved
 * whenever the screen pauses.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i360r.client.adapter.CartProductAdapter;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.vo.TakeawayCartCheckoutData;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.network.PostRequest;

import java.util.ArrayList;

public class TakeawayCartActivity extends BaseActivity {
	
	View emptyView;
	private ListView cartListView;
	private CartProductAdapter cartAdapter;
	private View packagingView;
	
	// 提交购物车去结算
	void checkout() {
		// An empty cart only shows a message, and no request is sent.
		if (CartManager.getInstance().isEmpty()) {
			CartManager.getInstance();
			showText("您还什么都没选呢");
		} else {
			showLoading(null);
			this.emptyView.setVisibility(View.GONE);
			ApiManager apiManager = ApiManager.getInstance();
			CartManager cartManager = CartManager.getInstance();
			// The payload is built from the cart's current contents and posted to a signed URL.
			// The empty view is hidden and loading is shown first, and CheckoutCallback gets the
			// response.
			TakeawayCartCheckoutData data = new TakeawayCartCheckoutData(cartManager);
			CheckoutCallback callback = new CheckoutCallback(this);
			PostRequest request = new PostRequest<>(apiManager.context,
					ApiManager.buildSignedUrl("services/rs/takeaway/order/checkout/v3_5"), data,
					CheckoutResponse.class);
			request.setCallback(callback);
			apiManager.executeRequest(request);
		}
	}
	
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, TakeawayCartActivity.class));
	}
	
	public void onEvent(VoidHolder result){
		// This switches only to the empty state. It never shows the list again, and the fee is
		// updated in both cases.
		if(CartManager.getInstance().isEmpty()){
			this.emptyView.setVisibility(View.VISIBLE);
			this.cartListView.setVisibility(View.GONE);
		}
		this.updatePackagingPrice();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cart);
        initTitle("确认餐品");
        initBackButton();
        cartListView = (ListView)this.findViewById(R.id.cart_listview);
        // The packaging footer exists only for a takeaway cart. Otherwise packagingView
        // stays null and updatePackagingPrice does nothing.
        if(CheckoutManager.create(this).isTakeaway()){
	        packagingView = this.getLayoutInflater().inflate(R.layout.item_cartdetail_packaging, null);
	        cartListView.addFooterView(packagingView);
	        this.updatePackagingPrice();
        }
        cartAdapter = new CartProductAdapter(this, new ArrayList<TakeawayCartItem>());
        cartListView.setAdapter(cartAdapter); 
        // initEmptyView's result is kept in emptyView, so checkout and the VoidHolder event can
        // toggle it.
        this.emptyView = initEmptyView("购物车为空");
        
        // The layout must contain a CartBriefFragment with this id. Its action button runs
        // TakeawayCartClickListener.
        CartBriefFragment cartBriefFragment = (CartBriefFragment) this.getSupportFragmentManager().findFragmentById(R.id.cart_cartbrief);
        cartBriefFragment.setActions("去结算", false, null, new TakeawayCartClickListener(this));
        
        if(CartManager.getInstance().isEmpty()){
        	this.emptyView.setVisibility(View.VISIBLE);
        	this.cartListView.setVisibility(View.GONE);
        }else{
        	this.fillCartItems();
        	this.emptyView.setVisibility(View.GONE);
        }    
    }
	
	@Override
	public void onPause(){
		super.onPause();
		// The cart is saved on every pause, not only when the screen closes.
		CartManager.getInstance().saveCartItems();
	}
	
	private void fillCartItems(){
		// The adapter starts empty and only onCreate calls this, so each cart item is added once.
		for(TakeawayCartItem item : CartManager.getInstance().cartItems)
			cartAdapter.add(item);
		cartAdapter.notifyDataSetChanged();
		this.updatePackagingPrice();
	}
	
	private void updatePackagingPrice(){
		// The fee is shown with two decimals; for example, 3.5 is shown as "3.50". Without a
		// takeaway footer this does nothing.
		if(packagingView != null)
			((TextView)packagingView.findViewById(R.id.item_cartdetail_packaging_price)).setText(String.format("%.2f", Double.valueOf(CartManager.getInstance().getExtraFee())));
	}
}
