/*
 * A Gson type token that captures ArrayList<TakeawayCartItem>, so CartManager can restore its
 * saved cart list with typed elements.
 */
package com.i360r.client.manager;

import com.google.gson.reflect.TypeToken;
import com.i360r.client.manager.vo.TakeawayCartItem;

import java.util.ArrayList;

final class CartItemListToken extends TypeToken<ArrayList<TakeawayCartItem>> {
	final CartManager owner;

	CartItemListToken(CartManager owner) {
		this.owner = owner;
	}
}
