package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.vo.MarketProduct;

/**
 * Shared handler for the decrease button of every CartBriefAdapter2 row.
 */
final class CartBriefDecreaseListener2 implements View.OnClickListener {
    
    final CartBriefAdapter2 adapter;

    CartBriefDecreaseListener2(final CartBriefAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        final CartBriefAdapter2.CartBriefViewHolder holder  = (CartBriefAdapter2.CartBriefViewHolder)view.getTag();
        final MarketProduct             product = holder.cartItem.product;
        final MarketCart                cart    = MarketCart.getInstance();
        this.adapter.getContext();
        if (cart.reduceProduct(product, true)) {
            // A null lookup means the product has left the cart; in either case the whole list
            // is redrawn so the row's price matches its quantity.
            if (MarketCart.getInstance()
                    .getCartItem(product.id) != null)
                holder.quantityView.setText("" + holder.cartItem.quantity);
            this.adapter.notifyDataSetChanged();
            // Posted only when reduceProduct returned true.
            EventManager.getInstance()
                .post(new OrderHolder());
        }           
    }
}
