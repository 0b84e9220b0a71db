/*
 * Handles a tap on a takeaway row's decrease button: CartManager lowers the product's count, and
 * the row shows the new quantity or, when the product has left the cart, collapses back to the
 * plain layout.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.View;

import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.util.ViewHelper;

final class TakeawayProductDecreaseListener implements
        View.OnClickListener {
    final TakeawayProductAdapter adapter;
    final Context context;

    TakeawayProductDecreaseListener(TakeawayProductAdapter adapter,
            Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        TakeawayProductAdapter.TakeawayProductViewHolder holder = (TakeawayProductAdapter.TakeawayProductViewHolder) v.getTag();
        TakeawayCartItem cartItem;
        // The view is updated only when decreaseProduct returns true; on false nothing in the row
        // changes.
        if (CartManager.getInstance().decreaseProduct(holder.product, true)) {
            cartItem = CartManager.getInstance().getCartItem(holder.product.id);
            if (cartItem != null) {
                // 购物车还剩余该产品
                holder.quantity.setText(cartItem.quantity + "");
            } else {
                // 购物车不在剩余该产品
                holder.decreaseButton.setEnabled(false);
                // The decrease button is disabled before the collapse animation starts, so
                // repeated taps cannot reach decreaseProduct while the row changes back.
                holder.increaseButton.startAnimation(ViewHelper.createCollapseAnimation(
                        holder.increaseButton,
                        holder.decreaseButton,
                        this.adapter.defaultTopMargin));
                holder.quantity.setVisibility(View.GONE);
                // The quantity label is both hidden and scaled to 0, matching the state the
                // increase listener scales it up from.
                ViewHelper.scaleView(holder.quantity, 0, false);
            }
        }
    }
}
