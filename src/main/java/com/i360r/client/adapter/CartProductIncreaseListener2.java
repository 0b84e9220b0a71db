/*
 * Handles the increase button on a full-cart row. It asks MarketCart to add the row's product
 * using the adapter's context. Only on success does it rewrite that row's quantity and two-decimal
 * total directly, without redrawing the adapter or posting an event.
 */
package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.manager.MarketCart;

final class CartProductIncreaseListener2 implements View.OnClickListener {
    
    final CartProductAdapter2 adapter;

    CartProductIncreaseListener2(final CartProductAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        final CartProductAdapter2.CartProductViewHolder holder = (CartProductAdapter2.CartProductViewHolder)view.getTag();
        if (MarketCart.getInstance()
                .addProduct(this.adapter.getContext(),
                             holder.cartItem.product)) {
            holder.amountView.setText("" + holder.cartItem.quantity);
            holder.totalPriceView.setText(String.format("%.2f", holder.cartItem.getTotalProductPrice()));
        }
    }
}
