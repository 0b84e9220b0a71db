/*
 * Shows one takeaway store's menu as a category list beside an expandable product list, with cart
 * summary fragments below and a favourite button in the title bar. Both static starters empty the
 * cart and pass the store, plus an optional product or cloned order, as JSON extras. onCreate
 * decodes the extras, seeds the cart from a cloned order on first creation only, builds the views
 * and calls loadStoreProducts, whose GET reply goes to TakeawayHomeResponseCallback. The onEvent
 * overloads handle posted holder types: they redraw product rows, check out on multi-select,
 * favourite the store and sync the highlighted category. suppressCategoryEvent lets exactly one
 * StatusHolder event pass without moving that highlight.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.i360r.client.adapter.CategoryAdapter;
import com.i360r.client.adapter.TakeawayProductAdapter;
import com.i360r.client.bus.ResultHolders.BaseHolder;
import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.bus.ResultHolders.SelectionHolder;
import com.i360r.client.bus.ResultHolders.StatusHolder;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.fragment.CartBriefListFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.response.CloneOrderResponse;
import com.i360r.client.response.NewStoreHomeResponse;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.StoreBrief;
import com.i360r.client.util.AppUtils;
import com.i360r.client.view.CustomExpandableListView;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

import java.util.ArrayList;

public class TakeawayHomeActivity extends BaseActivity {

	private ListView categoryList;
	CustomExpandableListView listView;
	TextView footerText;
	Button favButton;
	View emptyView;
	CartBriefListFragment cartBriefList;
	StoreBrief store;
	TextView promotionText;
	CategoryAdapter categoryAdapter;
	TakeawayProductAdapter productAdapter;
	NewStoreHomeResponse storeHome;
	/**
	 * Parsed from the INTENT_PRODUCT extra and left null when the starter was given no product.
	 */
	Product product;
	/**
	 * Static, so one value is shared by every instance; startWithCloneOrder sets it only when a
	 * clone response is passed, and clearCloneResponse resets it.
	 */
	static boolean fromCloneOrder;
	View delayTipsView;
	String cachedText;
	/**
	 * Set by resetGroupState and restoreSelection and consumed by onEvent(StatusHolder), which
	 * then skips one category update and clears it.
	 */
	boolean suppressCategoryEvent;
	/**
	 * Starts false and is reset to false by finishLoad.
	 */
	boolean pendingProductScroll = false;

	static void resetGroupState(TakeawayHomeActivity activity) {
		activity.suppressCategoryEvent = true;
	}

	static void restoreSelection(TakeawayHomeActivity activity) {
		activity.suppressCategoryEvent = true;
	}

	static void finishLoad(TakeawayHomeActivity activity) {
		activity.pendingProductScroll = false;
	}

	static void clearCloneResponse() {
		fromCloneOrder = false;
	}
	
	/**
	 * The whole cart is cleared before launch, so the store screen opens with an empty cart. The
	 * product extra is added only when non-null, so onCreate then finds no extra and leaves
	 * product null.
	 */
	public static void startWithProduct(Activity activity,StoreBrief store,Product product){
		CartManager.getInstance().clearAll();
		Intent intent = new Intent(activity, TakeawayHomeActivity.class);
		intent.putExtra("INTENT_STOREBRIEF", AppUtils.toJson(store));
		if(product != null){
			intent.putExtra("INTENT_PRODUCT", AppUtils.toJson(product));
		}
		activity.startActivity(intent);
	}
	
	/**
	 * The cart is cleared here too; onCreate refills it from the cloned items carried in
	 * INTENT_CLONE_RESPONSE.
	 */
	public static void startWithCloneOrder(Activity activity,StoreBrief store,CloneOrderResponse cloneOrderResponse){
		CartManager.getInstance().clearAll();
		Intent intent = new Intent(activity, TakeawayHomeActivity.class);
		intent.putExtra("INTENT_STOREBRIEF", AppUtils.toJson(store));
		if(cloneOrderResponse != null){
			intent.putExtra("INTENT_CLONE_RESPONSE", AppUtils.toJson(cloneOrderResponse));
			fromCloneOrder = true;
		}
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeaway_home);
		CheckoutManager.type = 1;
		store = (StoreBrief) AppUtils.parseJson(getIntent().getStringExtra("INTENT_STOREBRIEF"),
				StoreBrief.class);
		CheckoutManager cm = CheckoutManager.create(this);
		cm.setStoreBrief(store);
		String productStr = getIntent().getStringExtra("INTENT_PRODUCT");
		if(productStr != null){
			product = (Product) AppUtils.parseJson(productStr,Product.class);
		}
		String cloneOrderStr = getIntent().getStringExtra("INTENT_CLONE_RESPONSE");
		// Seeding only when savedInstanceState is null means a recreated activity keeps the cart
		// the user has since edited, instead of clearing it and reloading the cloned items.
		if(cloneOrderStr != null && savedInstanceState == null){
			CloneOrderResponse cloneOrderResponse = (CloneOrderResponse) AppUtils.parseJson(cloneOrderStr,CloneOrderResponse.class);
			CartManager.getInstance().clearAll();
			CartManager cartManager = CartManager.getInstance();
			// Each item goes into both the list and the product-id map so lookups by id match the
			// list; two items with the same product id both stay in the list, but the map keeps
			// only the later one.
			for(TakeawayCartItem item : cloneOrderResponse.cartItems){
				cartManager.cartItems.add(item);
				cartManager.cartItemsByProductId.put(item.product.id, item);
			}
			// Posting VoidHolder tells event-bus subscribers that the cart contents were replaced.
			EventManager.getInstance().post(new VoidHolder());
		}
		UserLoginResponse user = UserSession.getInstance().getUserLoginResponse();
		// Marks the store as a favourite when its id is in the signed-in user's favoriteStoreIds.
		// The loop only ever sets true, so an isFav already true from the JSON is kept; onResume
		// and onEvent(BaseHolder) repeat this check.
		if(user != null && user.favoriteStoreIds != null){
			for(int id : user.favoriteStoreIds){
				if(id == this.store.id){
					store.isFav = true;
					break;
				}
			}
		}
		initTitle(store.name);
		initBackButton();
		initRightButton1(R.drawable.header_store_button,
				new TakeawayHomeStoreDetailListener(this));
		favButton = initRightButton2(R.drawable.header_fav_button,
				new TakeawayHomeOrderClickListener(this));
		if (store.isFav) {
			favButton.setBackgroundResource(R.drawable.icon_faved2);
		}

		cartBriefList = (CartBriefListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.takeaway_cartbrieflist);
		cartBriefList.showTakeawayList();
		CartBriefFragment cartBrief = (CartBriefFragment) getSupportFragmentManager()
				.findFragmentById(R.id.takeaway_cartbrief);
		cartBrief.setActions("去结算", false, new TakeawayHomeRefreshClickListener(
				this), new TakeawayHomeCheckoutClickListener(this));
		promotionText = (TextView)findViewById(R.id.takeaway_promption);
		promotionText.setVisibility(View.GONE);
		promotionText.setOnClickListener(new TakeawayHomeHideBannerListener(this));
		
		delayTipsView = findViewById(R.id.takeaway_delaytips);
		delayTipsView.setVisibility(View.GONE);
		delayTipsView.setOnClickListener(new TakeawayHomeHideTipsListener(this));
		
		store = (StoreBrief) AppUtils.parseJson(getIntent().getStringExtra("INTENT_STOREBRIEF"),
				StoreBrief.class);
		CheckoutManager cm2 = CheckoutManager.create(this);
		cm2.setStoreBrief(store);
		categoryList = (ListView) findViewById(R.id.takeaway_categorylist);
		// The adapter starts with an empty list, so no categories show until it is given data.
		categoryAdapter = new CategoryAdapter(this,new ArrayList<>());
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new TakeawayHomeGroupClickListener(this));
		productAdapter = new TakeawayProductAdapter(this);
		listView = (CustomExpandableListView) findViewById(R.id.pulllistview);
		footerText = new TextView(this);
		footerText.setText("没有更多了");
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 10, 0, 10);
		listView.addFooterView(footerText);
		footerText.setVisibility(View.GONE);
		listView.setAdapter(productAdapter);
		listView.setHeader(getLayoutInflater().inflate(R.layout.custom_listview_header_view, listView, false));
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new TakeawayHomeGroupLockListener(this));
		loadStoreProducts();
		
	}
	
	/**
	 * Rebuilds a hidden empty view on each call; TakeawayHomeRetryListener handles taps on it. The
	 * request sends the auth params plus storeBusinessAreaId set to store.id and parses the body
	 * as NewStoreHomeResponse.
	 */
	public final void loadStoreProducts() {
		String storePromotionId = null;
		if (product != null) {
			storePromotionId = product.id;
		}
		emptyView = initEmptyView("获取商品失败，请重试");
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new TakeawayHomeRetryListener(this));
		showLoading(null);
		ApiManager apiManager = ApiManager.getInstance();
		int storeId = store.id;
		TakeawayHomeResponseCallback callback = new TakeawayHomeResponseCallback(this);
		RequestParams params = ApiManager.createAuthParams();
		params.put("storeBusinessAreaId", storeId);
		GetRequest request = new GetRequest<>(apiManager.context,
				ApiManager.buildUrl("services/rs/takeaway/store/home/v3_7"), params, NewStoreHomeResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}
	@Override
	public void onResume() {
		// Re-checks favourites so a store favourited on another screen shows the faved icon on
		// return. It also redraws product rows and the cart list so quantities changed elsewhere
		// appear.
		super.onResume();
		UserLoginResponse user = UserSession.getInstance().getUserLoginResponse();
		if(user != null && user.favoriteStoreIds != null){
			for(int id : user.favoriteStoreIds){
				if(id == this.store.id){
					store.isFav = true;
					break;
				}
			}
		}
		if (store.isFav) {
			favButton.setBackgroundResource(R.drawable.icon_faved2);
		}
		productAdapter.notifyDataSetChanged();
		cartBriefList.refresh();
	}
	
	/**
	 * Has three outcomes: an empty cart shows a hint, a cart below the minimum delivery amount
	 * shows CartManager's hint, and otherwise the cart screen opens.
	 */
	final void handleCheckout() {
	    if (CartManager.getInstance().isEmpty()) {  
	        CartManager.getInstance();
	        showText("您还什么都没选呢");
	    }
	    else if (!CartManager.getInstance().isMinDeliverReached()) {
	        showText(CartManager.getInstance().getMinDeliverHint());
	    }
	    else {
	        TakeawayCartActivity.start(this);
	    }
	}
	public void onEvent(SelectionHolder event){
		// Only MODE_MULTI starts checkout; every other selection value is ignored.
		if(event.value.intValue() == SelectionHolder.MODE_MULTI){
			handleCheckout();
		}
	}
	/**
	 * An already-favourited store only gets the faved icon and a message. Otherwise the server is
	 * asked to add it and TakeawayHomeFavoriteCallback handles the reply; the icon is not changed
	 * on this path.
	 */
	final void collectStore() {
        if (store.isFav) {
                favButton.setBackgroundResource(R.drawable.icon_faved2);
                showText(R.string.store_has_collected);
	    }
        else {
                ApiManager.getInstance().addFavoriteStore(store.id,
                		new TakeawayHomeFavoriteCallback(this));
        }
	}
	
	public void onEvent(BaseHolder event){
		// Refreshing isFav from the session first means collectStore does not send an add request
		// for a store the user already lists.
		UserLoginResponse user = UserSession.getInstance().getUserLoginResponse();
		if(user != null && user.favoriteStoreIds != null){
			for(int id : user.favoriteStoreIds){
				if(id == this.store.id){
					store.isFav = true;
					break;
				}
			}
		}
		collectStore();
        
	}
	public void onEvent(OrderHolder event){
		productAdapter.notifyDataSetChanged();
	}

	public void onEvent(StatusHolder event){

		// The event value is cast to Integer. For example, after resetGroupState, events carrying
		// 3 and then 5 skip the 3 and highlight index 5.
		int index = (Integer)event.value;
		if(categoryAdapter != null){
			if(suppressCategoryEvent){
				suppressCategoryEvent = false;
			}else{
				categoryAdapter.setSelectedIndex(index);
			}
			
		}
		
	}
}
