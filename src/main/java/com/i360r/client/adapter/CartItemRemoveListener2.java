/*
 * Removes a cart item after the user confirms, first from CartManager and then from the adapter's
 * list, and redraws the list.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.content.DialogInterface;

import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.vo.TakeawayCartItem;

final class CartItemRemoveListener2 implements
		DialogInterface.OnClickListener {
	final CartProductAdapter adapter;
	final TakeawayCartItem item;

	CartItemRemoveListener2(CartProductAdapter adapter,
			TakeawayCartItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	/**
	 * 删除监听器
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CartManager cartManager = CartManager.getInstance();
		Context ctx = adapter.getContext();
	
		cartManager.removeProduct(item.product);
		// ArrayAdapter.remove drops the first element equal to item.
		adapter.remove(item);
		adapter.notifyDataSetChanged();
	
		
	}
}
