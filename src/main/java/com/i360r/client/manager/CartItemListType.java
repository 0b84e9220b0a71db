/*
 * A Gson type token for ArrayList<MarketCartItem>, so MarketCart can read its saved cart list back
 * with its generic element type.
 */
package com.i360r.client.manager;

import com.google.gson.reflect.TypeToken;
import com.i360r.client.manager.vo.MarketCartItem;

import java.util.ArrayList;

final class CartItemListType extends TypeToken<ArrayList<MarketCartItem>> {

	final MarketCart cart;
	CartItemListType(MarketCart cart) {
		this.cart = cart;
	};
}
