/*
 * Handles the confirm button of a removal dialog for one market cart entry: the product leaves the
 * shared MarketCart first, then the entry leaves the adapter's list, and the final notify redraws
 * the rows.
 */
package com.i360r.client.adapter;

import android.content.DialogInterface;

import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;

final class CartItemRemoveListener implements DialogInterface.OnClickListener {
    final CartProductAdapter2 adapter;
    final MarketCartItem item;

    CartItemRemoveListener(CartProductAdapter2 adapter, MarketCartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarketCart cart = MarketCart.getInstance();
        adapter.getContext();
        cart.removeProduct(item.product);
        adapter.remove(item);
        adapter.notifyDataSetChanged();
    }
}
