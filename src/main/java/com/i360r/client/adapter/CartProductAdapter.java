/*
 * Lists TakeawayCartItem entries in the item_cartproduct layout, with delete, increase and
 * decrease buttons, a quantity and a two-decimal line total. The constructor builds one listener
 * per button kind, and every row shares them. getView stores the row's CartProductHolder as the
 * tag of the row and of all three buttons, and rebinds holder.cartItem each time; this is how a
 * shared listener finds the item. The activity field is package-visible so the delete listener can
 * open its dialog on it.
 */
package com.i360r.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.manager.vo.TakeawayCartItem;

import java.util.List;

public final class CartProductAdapter extends ArrayAdapter<TakeawayCartItem> {

    private LayoutInflater inflater;
    private OnClickListener deleteListener;
    private OnClickListener increaseListener;
    private OnClickListener decreaseListener;
    BaseActivity activity;

    /**
     * Every element must be a TakeawayCartItem: the list is raw, and getView uses getItem's result
     * as one.
     */
    public CartProductAdapter(BaseActivity activity, List cartItems) {
        super(activity, 0, cartItems);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        deleteListener = new CartProductDeleteListener(this);
        increaseListener = new CartProductIncreaseListener(this);
        decreaseListener = new CartItemClickListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CartProductHolder holder;
        if (convertView == null) {
            holder = new CartProductHolder();
            convertView = inflater.inflate(R.layout.item_cartproduct, null);
            convertView.setTag(holder);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.item_cartproduct_delbtn);
            holder.increaseButton = (ImageButton) convertView.findViewById(R.id.item_cartproduct_increasebtn);
            holder.decreaseButton = (ImageButton) convertView.findViewById(R.id.item_cartproduct_decreasebtn);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_cartproduct_title);
            holder.totalPriceView = (TextView) convertView.findViewById(R.id.item_cartproduct_totalprice);
            holder.amountView = (TextView) convertView.findViewById(R.id.item_cartproduct_amount);

            holder.deleteButton.setOnClickListener(deleteListener);
            holder.increaseButton.setOnClickListener(increaseListener);
            holder.decreaseButton.setOnClickListener(decreaseListener);

            // All three buttons carry the same holder, so each listener reaches the row's current
            // cartItem and its views.
            holder.deleteButton.setTag(holder);
            holder.increaseButton.setTag(holder);
            holder.decreaseButton.setTag(holder);
        } else {
            holder = (CartProductHolder) convertView.getTag();
        }
        TakeawayCartItem cartItem = getItem(position);
        holder.cartItem = cartItem;
        // The quantity is concatenated into a string so that TextView does not treat the int as a
        // resource id.
        holder.amountView.setText("" + cartItem.quantity);
        holder.titleView.setText(cartItem.product.name);
        // Unlike the cart brief list, this total has no currency sign; 8 prints as 8.00.
        holder.totalPriceView.setText(String.format("%.2f", cartItem.getTotalProductPrice()));
        return convertView;
    }

    public final class CartProductHolder {
        public TakeawayCartItem cartItem;
        public ImageButton deleteButton;
        public ImageButton increaseButton;
        public ImageButton decreaseButton;
        public TextView titleView;
        public TextView amountView;
        public TextView totalPriceView;
    }
}
