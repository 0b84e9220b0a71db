package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.adapter.CartBriefAdapter.CartBriefHolder;
import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.vo.TakeawayCartItem;

final class CartBriefDecreaseListener implements OnClickListener {
        final CartBriefAdapter adapter;

        CartBriefDecreaseListener(CartBriefAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            CartBriefHolder holder = (CartBriefHolder) v.getTag();
            if (CartManager.getInstance().decreaseProduct(holder.cartItem.product, true)) {
                // The item is looked up again by product id after the decrease. A null result
                // means it left the cart; in either case the list redraws, so the row's price
                // matches its quantity.
                TakeawayCartItem cartItem = CartManager.getInstance().getCartItem(
                        holder.cartItem.product.id);
                if (cartItem != null) {
                    holder.quantityView.setText("" + cartItem.quantity);
                }
                adapter.notifyDataSetChanged();
                // Posted for every accepted decrease, including one that removes the item.
                EventManager.getInstance().post(new OrderHolder());
            }
        }
    }
