/*
 * Handles a cart row's plus button. When CartManager reports the product was increased, it
 * rewrites only this row's quantity and two-decimal total from holder.cartItem, without redrawing
 * the list. When the call returns false, nothing changes.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.adapter.CartProductAdapter.CartProductHolder;
import com.i360r.client.manager.CartManager;

final class CartProductIncreaseListener implements OnClickListener {
    final CartProductAdapter adapter;

    CartProductIncreaseListener(CartProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        CartProductHolder holder = (CartProductHolder) v.getTag();
        if (CartManager.getInstance().increaseProduct(adapter.getContext(), holder.cartItem.product)) {
            holder.amountView.setText("" + holder.cartItem.quantity);
            holder.totalPriceView.setText(String.format("%.2f", holder.cartItem.getTotalProductPrice()));
        }
    }
}
