/*
 * Handles the delete button on a full-cart row by opening a cancel/confirm dialog on the adapter's
 * activity that names the product. The removal itself is left to the CartItemRemoveListener given
 * as the confirm action, which is built from the adapter and the row's current item.
 */
package com.i360r.client.adapter;

import android.view.View;

final class CartProductDeleteListener2 implements View.OnClickListener {
    
    final CartProductAdapter2 adapter;

    CartProductDeleteListener2(final CartProductAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        final CartProductAdapter2.CartProductViewHolder holder = (CartProductAdapter2.CartProductViewHolder)view.getTag();
        this.adapter.activity
            .showCancelConfirmDialog("您要从购物车删除 " + holder.cartItem.product.name + " 吗？",
                                     null,
                                     null,
                                     new CartItemRemoveListener(this.adapter,
                                                                 holder.cartItem));
    }
}
