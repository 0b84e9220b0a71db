/*
 * Handles the increase button of a brief-cart row. It asks the MarketCart singleton to add the
 * row's product. Only when that call reports success does it rewrite the quantity text, redraw the
 * adapter and post an OrderHolder event through EventManager.
 */
package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.MarketCart;

final class CartBriefIncreaseListener2 implements View.OnClickListener {
    
    final CartBriefAdapter2 adapter;

    CartBriefIncreaseListener2(final CartBriefAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked button's tag is the row's view holder, set when the row was inflated.
        final CartBriefAdapter2.CartBriefViewHolder holder = (CartBriefAdapter2.CartBriefViewHolder)view.getTag();
        if (MarketCart.getInstance()
                .addProduct(this.adapter.getContext(),
                             holder.cartItem.product)) {
            holder.quantityView.setText("" + holder.cartItem.quantity);
            this.adapter.notifyDataSetChanged();
            EventManager.getInstance()
                .post(new OrderHolder());
        }
    }
}
