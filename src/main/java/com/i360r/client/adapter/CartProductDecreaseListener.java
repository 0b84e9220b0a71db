/*
 * Handles the decrease button on the full cart screen. It asks MarketCart to reduce the row's
 * product with the flag false. When that succeeds and the item is still in the cart, the row's
 * quantity and total are rewritten in place without redrawing the adapter. When the reduction is
 * refused, it opens a confirmation dialog on the adapter's activity, and the confirm action is a
 * CartItemRemoveListener for this adapter and item.
 */
package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;

final class CartProductDecreaseListener implements View.OnClickListener {
    
    final CartProductAdapter2 adapter;

    CartProductDecreaseListener(final CartProductAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        final CartProductAdapter2.CartProductViewHolder holder = (CartProductAdapter2.CartProductViewHolder)view.getTag();
        final MarketCart cart = MarketCart.getInstance();
        this.adapter.getContext();
        // A false return here leads to the removal prompt rather than doing nothing.
        if (cart.reduceProduct(holder.cartItem.product, false)) {
            final MarketCartItem item = MarketCart.getInstance().getCartItem(holder.cartItem.product.id);
            // A null lookup means the product is no longer in the cart, so the row's text is left
            // unchanged.
            if (item != null) {
                holder.amountView.setText("" + item.quantity);
                holder.totalPriceView.setText(String.format("%.2f", holder.cartItem.getTotalProductPrice()));
            }
        }
        else {
            this.adapter
                .activity
                .showCancelConfirmDialog("您要从购物车删除 " + holder.cartItem.product.name + " 吗？",
                                         null,
                                         null,
                                         new CartItemRemoveListener(this.adapter,
                                                                     holder.cartItem));
        }
    }
}
