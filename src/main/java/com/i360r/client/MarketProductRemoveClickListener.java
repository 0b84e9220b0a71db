/*
 * Removes the shown product from the shared MarketCart and keeps the count label and minus button
 * in step with it.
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
 * 删除购物车中的商品事件
 * 
 */
final class MarketProductRemoveClickListener implements View.OnClickListener {
	private final MarketProductDetailActivity activity;
	private final TextView quantityText;
	private final ImageButton minusButton;

	MarketProductRemoveClickListener(MarketProductDetailActivity activity,
			TextView quantityText, ImageButton minusButton) {
		this.activity = activity;
		this.quantityText = quantityText;
		this.minusButton = minusButton;
	}

	@Override
	public void onClick(View view) {
		if (MarketCart.getInstance().reduceProduct(activity.product, true)) {
			// 更新显示
			MarketCartItem cartItem = MarketCart.getInstance().getCartItem(
					activity.product.id);
			// A null cart item means the product is no longer in the cart. The label then resets
			// to 0, and both the minus button and the count are hidden, the reverse of what the
			// add listener shows.
			if (cartItem != null) {
				quantityText.setText("" + cartItem.quantity);
			} else {
				quantityText.setText("0");
				minusButton.setVisibility(View.GONE);
				quantityText.setVisibility(View.GONE);
			}
			// The OrderHolder is posted only when reduceProduct succeeded.
			EventManager.getInstance().post(new ResultHolders.OrderHolder());
		}
	}
}
