/*
 * Shows one takeaway product's name, image, description, price and unit, with plus and minus
 * buttons for its cart quantity and the same cart summary fragments as the store screen. start
 * passes the product as JSON. onCreate decodes it, fills the views and reads the product's current
 * cart entry to set the count and which controls are visible. The add and remove listeners are
 * handed the count text and minus button so they can update them, and onResume refreshes the cart
 * list so changes made elsewhere show.
 */
package com.i360r.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.fragment.CartBriefListFragment;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.response.vo.Product;
import com.i360r.client.util.AppUtils;

public class TakeawayProductDetailActivity extends BaseActivity{

	
	public static void start(Context activity,Product product){
		Intent intent = new Intent(activity, TakeawayProductDetailActivity.class);
		intent.putExtra("INTENT_TAKEAWAY_PRODUCT", AppUtils.toJson(product));
		if(product != null){
			intent.putExtra("INTENT_TAKEAWAY_PRODUCT", AppUtils.toJson(product));
		}
		activity.startActivity(intent);
	}
	
	Product product;
	CartBriefListFragment cartBriefList;

	/**
	 * Uses the same three outcomes as the store screen: a hint for an empty cart, CartManager's
	 * hint when the minimum delivery amount is not reached, and otherwise the cart screen.
	 */
	void handleCheckout() {
		if (CartManager.getInstance().isEmpty()) {
			CartManager.getInstance();
			showText("您还什么都没选呢");
		} else if (!CartManager.getInstance().isMinDeliverReached()) {
			showText(CartManager.getInstance().getMinDeliverHint());
		} else {
			TakeawayCartActivity.start(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeaway_product_detail);
		String productStr = getIntent().getStringExtra("INTENT_TAKEAWAY_PRODUCT");
		if(productStr != null){
			product = (Product) AppUtils.parseJson(productStr,Product.class);
		}
		initTitle("商品详情");
		initBackButton();
		TextView productName = (TextView)findViewById(R.id.takeaway_product_name);
		ImageView imgView = (ImageView)findViewById(R.id.takeaway_thumbnail);
		TextView descriptionText = (TextView)findViewById(R.id.takeaway_product_description);
		TextView priceText = (TextView)findViewById(R.id.takeaway_item_product_price);
		TextView unitText = (TextView)findViewById(R.id.takeaway_item_product_unit);
		TextView countText = (TextView)findViewById(R.id.takeaway_item_car_product_quantity);
		ImageButton minusImgBtn = (ImageButton)findViewById(R.id.takeaway_item_car_product_decreasebtn);
		ImageButton plusImgBtn = (ImageButton)findViewById(R.id.takeaway_item_car_product_increasebtn);
		productName.setText(product.name);
		ImageManager.getInstance().displayProductImage(product.imgUrl, imgView);
		descriptionText.setText(product.description);
		// Always two decimals, so a price of 12.5 shows as "12.50".
		priceText.setText(String.format("%.2f", product.price));
		// A unit such as "份" gives "元/份"; a null or empty unit leaves just "元".
		if(product.unit != null && product.unit.length() > 0){
			unitText.setText("元/"+product.unit);
		}else{
			unitText.setText("元");
		}
		// A product not yet in the cart shows only the plus button; the minus button and count
		// appear only when a cart entry exists.
		if(CartManager.getInstance().getCartItem(product.id)!=null){
			minusImgBtn.setVisibility(View.VISIBLE);
			countText.setVisibility(View.VISIBLE);
		}else{
			minusImgBtn.setVisibility(View.GONE);
			countText.setVisibility(View.GONE);
		}
		plusImgBtn.setOnClickListener(new TakeawayProductAddClickListener(this,countText,minusImgBtn));
		minusImgBtn.setOnClickListener(new TakeawayProductRemoveClickListener(this,countText,minusImgBtn));
		TakeawayCartItem item = CartManager.getInstance().getCartItem(product.id);
		// The count is set to "0" even though it is hidden in that case, so it already holds a
		// value when the add listener reveals it.
		if(item == null){
			countText.setText("0");
		}else{
			countText.setText(""+item.quantity);
		}
		cartBriefList = (CartBriefListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.takeaway_cartbrieflist);
		cartBriefList.showTakeawayList();
		CartBriefFragment cartBrief = (CartBriefFragment) getSupportFragmentManager()
				.findFragmentById(R.id.takeaway_cartbrief);
		cartBrief.setActions("去结算", false, new TakeawayProductRetryListener(
				this), new TakeawayProductCartClickListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the cart list on every return, since quantities may have changed on another
		// screen.
		cartBriefList.refresh();
	}
}
