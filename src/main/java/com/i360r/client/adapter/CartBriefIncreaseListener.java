/*
 * Handles the plus button on a cart brief row by asking CartManager to increase the row's product.
 * Only when that returns true does it update the quantity text, redraw the list and post an
 * OrderHolder on the event bus.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.adapter.CartBriefAdapter.CartBriefHolder;
import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.EventManager;

final class CartBriefIncreaseListener implements OnClickListener {
        final CartBriefAdapter adapter;

        CartBriefIncreaseListener(CartBriefAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            CartBriefHolder holder = (CartBriefHolder) v.getTag();
            if (CartManager.getInstance().increaseProduct(adapter.getContext(), holder.cartItem.product)) {
                // The count is read from holder.cartItem. notifyDataSetChanged then rebinds every
                // row, including its price.
                holder.quantityView.setText("" + holder.cartItem.quantity);
                adapter.notifyDataSetChanged();
                EventManager.getInstance().post(new OrderHolder());
            }
        }
    }
