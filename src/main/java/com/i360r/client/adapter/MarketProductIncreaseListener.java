/*
 * Handles a tap on a market row's increase button: once MarketCart accepts the product, it reveals
 * the decrease button with an expand animation on the first unit, shows the new quantity with a
 * scale effect and posts the button's screen point as an event.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;
import com.i360r.client.util.ViewHelper;

final class MarketProductIncreaseListener implements View.OnClickListener {
    final MarketProductAdapter adapter;
    final Context context;

    MarketProductIncreaseListener(MarketProductAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        MarketProductAdapter.MarketProductViewHolder holder = (MarketProductAdapter.MarketProductViewHolder) v.getTag();

        // Nothing in the row changes when addProduct returns false.
        if (MarketCart.getInstance().addProduct(this.context, holder.product)) {
            MarketCartItem cartItem = MarketCart.getInstance().getCartItem(
                    holder.product.id);
            // A hidden decrease button means the row still shows the plain layout, so the expand
            // runs only for the first unit added.
            if (holder.decreaseButton.getVisibility() != View.VISIBLE) {
                holder.decreaseButton.setVisibility(View.VISIBLE);
                holder.decreaseButton.setEnabled(true);
                holder.increaseButton.startAnimation(ViewHelper.createExpandAnimation(
                        holder.increaseButton,
                        holder.decreaseButton,
                        this.adapter.defaultTopMargin));
            }
            // cartItem is used without a null check, relying on the successful add having created
            // the entry.
            holder.quantity.setText(cartItem.quantity + "");
            // 显示quantity
            holder.quantity.setVisibility(View.VISIBLE);
            ViewHelper.scaleView(holder.quantity, this.adapter.animationScale,
                    true);

            // 发送显示飞行动画的消息
            int[] location = new int[2];
            // Half the button width is added to both screen coordinates; a button at (100, 300)
            // that is 40 px wide gives the point (120, 320).
            int midLength = (v.getRight() - v.getLeft()) / 2;
            v.getLocationOnScreen(location);
            ResultHolders.ValueHolder result = new ResultHolders.PointHolder();
            result.value = new Point(location[0] + midLength, location[1]
                    + midLength);
            EventManager.getInstance().post(result);
        }
    }
}
