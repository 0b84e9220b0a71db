package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.vo.TakeawayCartItem;

/**
 * Decrease-button listener. The clicked view's tag must be the row's CartProductHolder.
 */
final class CartItemClickListener implements
		View.OnClickListener {
	final CartProductAdapter adapter;

	CartItemClickListener(CartProductAdapter adapter) {
		this.adapter = adapter;
	}
	/** 
	 *减数监听器
	 */
	@Override
	public final void onClick(View v) {
		CartProductAdapter.CartProductHolder holder = (CartProductAdapter.CartProductHolder) v
				.getTag();

		CartManager cartManager = CartManager.getInstance();
		adapter.getContext();

		// if quantity reduce to zero, remove the product
		if (cartManager.decreaseProduct(holder.cartItem.product, false)) {
			// The item is read again after the decrease. A null result leaves the row's text as it
			// was.
			TakeawayCartItem cartItem = cartManager.getCartItem(holder.cartItem.product.id);

			if (cartItem != null) {
				holder.amountView.setText(cartItem.quantity + "");
				
				holder.totalPriceView.setText(String.format(
						"%.2f", holder.cartItem.getTotalProductPrice()));
			}
		} else {
				
			// When decreaseProduct returns false, the row is not updated; the item goes to the
			// remove confirmation instead.
			adapter.activity.showCancelConfirmDialog("您要从购物车删除 " + holder.cartItem.product.name + " 吗？",
					null, null, new CartItemRemoveListener2(adapter, holder.cartItem));
		}
	}
}
