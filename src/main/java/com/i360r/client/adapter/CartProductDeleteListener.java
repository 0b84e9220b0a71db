/*
 * Handles a cart row's delete button by showing a confirm dialog that names the product. It passes
 * the adapter and the row's cart item, captured at click time, to a CartItemRemoveListener2 for
 * the confirm action.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.adapter.CartProductAdapter.CartProductHolder;
import com.i360r.client.manager.vo.TakeawayCartItem;

final class CartProductDeleteListener implements OnClickListener {
    final CartProductAdapter adapter;

    CartProductDeleteListener(CartProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        CartProductHolder holder = (CartProductHolder) v.getTag();
        TakeawayCartItem cartItem = holder.cartItem;
        adapter.activity.showCancelConfirmDialog("您要从购物车删除 " + cartItem.product.name + " 吗？", 
                null, 
                null, 
                new CartItemRemoveListener2(adapter, cartItem));

    }
}
