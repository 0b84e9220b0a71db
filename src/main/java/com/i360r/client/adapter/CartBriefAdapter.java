/*
 * Lists TakeawayCartItem entries in the item_cartbrieflist layout, showing name, line total and
 * quantity, with plus and minus buttons. The constructor creates one increase and one decrease
 * listener, and all rows share them. Each row's CartBriefHolder is stored as the tag of the row
 * and of both buttons. getView rebinds holder.cartItem every time, so the listeners act on the
 * item the row currently shows.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.manager.vo.TakeawayCartItem;

import java.util.ArrayList;

/**
 * 购物车商品信息
 */
public final class CartBriefAdapter extends ArrayAdapter<TakeawayCartItem> {

    private LayoutInflater inflater;
    private OnClickListener increaseListener;    // 增加商品数量
    private OnClickListener decreaseListener;    // 减少商品数量

    public CartBriefAdapter(Context context, ArrayList<TakeawayCartItem> cartItems) {
        super(context, 0, cartItems);
        inflater = LayoutInflater.from(context);
        increaseListener = new CartBriefIncreaseListener(this);
        decreaseListener = new CartBriefDecreaseListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CartBriefHolder holder;
        if (convertView == null) {
            holder = new CartBriefHolder();
            convertView = inflater.inflate(R.layout.item_cartbrieflist, null);
            // Only the holder reference is stored in the tag, so filling its fields after this
            // line is fine.
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_car_product_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_car_product_price);
            holder.quantityView = (TextView) convertView.findViewById(R.id.item_car_product_quantity);
            holder.decreaseButton = (ImageButton) convertView.findViewById(R.id.item_car_product_decreasebtn);
            holder.increaseButton = (ImageButton) convertView.findViewById(R.id.item_car_product_increasebtn);

            holder.increaseButton.setOnClickListener(increaseListener);
            holder.decreaseButton.setOnClickListener(decreaseListener);

            holder.increaseButton.setTag(holder);
            holder.decreaseButton.setTag(holder);
        } else {
            holder = (CartBriefHolder) convertView.getTag();
        }

        TakeawayCartItem cartItem = getItem(position);
        holder.titleView.setText(cartItem.product.name);
        // The line total comes from getTotalProductPrice and prints with two decimals after a ￥
        // sign; for example, 12.5 shows as ￥12.50.
        holder.priceView.setText(String.format("￥%.2f", cartItem.getTotalProductPrice()));
        // Concatenating with an empty string turns the int quantity into text. Passing the int
        // straight to setText would be taken as a string resource id.
        holder.quantityView.setText("" + cartItem.quantity);
        holder.cartItem = cartItem;
        return convertView;
    }

    final class CartBriefHolder {
        public TakeawayCartItem cartItem;
        public TextView titleView;
        public TextView priceView;
        public TextView quantityView;
        public ImageButton increaseButton;
        public ImageButton decreaseButton;
    }
}
