/*
 * Handles a tap on a market row's decrease button: it lowers the product's count in MarketCart and
 * updates the row it came from, either to the new quantity or, once the product has left the cart,
 * back to the plain layout with a collapse animation.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.View;

import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;
import com.i360r.client.util.ViewHelper;

final class MarketProductDecreaseListener implements View.OnClickListener {
    final MarketProductAdapter adapter;
    final Context context;

    MarketProductDecreaseListener(MarketProductAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        MarketProductAdapter.MarketProductViewHolder holder = (MarketProductAdapter.MarketProductViewHolder) v.getTag();
        MarketCartItem cartItem;
        // The row changes only when reduceProduct reports true; on false the view is left
        // untouched.
        if (MarketCart.getInstance()
                .reduceProduct(holder.product, true)) {
            cartItem = MarketCart.getInstance().getCartItem(holder.product.id);
            if (cartItem != null) {
                // 购物车还剩余该产品
                holder.quantity.setText(cartItem.quantity + "");
            } else {
                // 购物车不在剩余该产品
                holder.decreaseButton.setEnabled(false);
                // The decrease button is disabled before the collapse starts, so further taps
                // cannot reach reduceProduct while it runs.
                holder.increaseButton.startAnimation(ViewHelper.createCollapseAnimation(
                        holder.increaseButton,
                        holder.decreaseButton,
                        this.adapter.defaultTopMargin));
                holder.quantity.setVisibility(View.GONE);
                ViewHelper.scaleView(holder.quantity, 0, false);
            }
        }
    }
}
