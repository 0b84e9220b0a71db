/*
 * Adds the shown product to the shared MarketCart from the detail screen and updates the quantity
 * label and minus button.
 */
package com.i360r.client;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;

/**
 * 加入购物车按钮点击
 * 
 */
final class MarketProductAddClickListener implements View.OnClickListener {
	private final MarketProductDetailActivity activity;
	private final TextView quantityText;
	private final ImageButton minusButton;

	MarketProductAddClickListener(MarketProductDetailActivity activity,
			TextView quantityText, ImageButton minusButton) {
		this.activity = activity;
		this.quantityText = quantityText;
		this.minusButton = minusButton;
	}

	@Override
	public void onClick(View view) {
		// Nothing changes on screen when addProduct returns false. On success the count is read
		// back from the cart item, an OrderHolder is posted, and the minus button and count label
		// become visible.
		if (MarketCart.getInstance().addProduct(activity, activity.product)) {
			MarketCartItem cartItem = MarketCart.getInstance().getCartItem(
					activity.product.id);
			quantityText.setText("" + cartItem.quantity);
			EventManager.getInstance().post(new ResultHolders.OrderHolder());
			minusButton.setVisibility(View.VISIBLE);
			quantityText.setVisibility(View.VISIBLE);
		}
	}
}
