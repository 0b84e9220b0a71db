/*
 * Binds cart items to the item_cartbrieflist layout, showing each product's full name, total price
 * and quantity, with increase and decrease buttons. The constructor builds one increase listener
 * and one decrease listener, and every row shares them. Each button's tag holds its row's view
 * holder, and getView rewrites the holder's cartItem on every bind, so a click acts on the item
 * the row currently shows. The listeners change the cart through MarketCart and then call
 * notifyDataSetChanged to redraw the list.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.manager.vo.MarketCartItem;

import java.util.ArrayList;

public final class CartBriefAdapter2 extends ArrayAdapter<MarketCartItem> {
    
    /**
     * Caches a row's child views and the item it currently shows. One instance is the tag of the
     * row view and of both of its buttons.
     */
    final class CartBriefViewHolder {
        
        public MarketCartItem cartItem;
        public TextView       titleView;
        public TextView       priceView;
        public TextView       quantityView;
        public ImageButton    increaseButton;
        public ImageButton    decreaseButton;
    }
    
    private LayoutInflater         inflater;
    /**
     * Shared by every row. The listeners find their row through the clicked button's tag rather
     * than through state they capture.
     */
    private View.OnClickListener   increaseListener;
    private View.OnClickListener   decreaseListener;

    public CartBriefAdapter2(final Context            context,
                            final ArrayList<MarketCartItem> cartContent) {
        // Resource id 0 is passed because getView inflates and fills its own layout instead of
        // using ArrayAdapter's default text binding.
        super(context, 0, cartContent);
        this.inflater         = LayoutInflater.from(context);
        this.increaseListener = new CartBriefIncreaseListener2(this);
        this.decreaseListener = new CartBriefDecreaseListener2(this);
    }

    @Override
    public final View getView(final int      position,
                              final View     convertView,
                              final ViewGroup parent) {
        CartBriefViewHolder holder;
        View                view;
        // New rows are inflated and wired once. Recycled rows reuse the holder stored in their
        // tag, so their listeners and tags are not set again.
        if (convertView == null) {
            holder                = new CartBriefViewHolder();
            view                  = this.inflater.inflate(R.layout.item_cartbrieflist, null);
            view.setTag(holder);
            holder.titleView      = (TextView)view   .findViewById(R.id.item_car_product_title);
            holder.priceView      = (TextView)view   .findViewById(R.id.item_car_product_price);
            holder.quantityView   = (TextView)view   .findViewById(R.id.item_car_product_quantity);
            holder.decreaseButton = (ImageButton)view.findViewById(R.id.item_car_product_decreasebtn);
            holder.increaseButton = (ImageButton)view.findViewById(R.id.item_car_product_increasebtn);
            holder.increaseButton .setOnClickListener(this.increaseListener);
            holder.decreaseButton.setOnClickListener(this.decreaseListener);
            holder.increaseButton.setTag(holder);
            holder.decreaseButton.setTag(holder);
        }
        else {
            view   = convertView;
            holder = (CartBriefViewHolder)view.getTag();
        }
        final MarketCartItem item = this.getItem(position);
        // Rebinding the holder's item is what points the shared button listeners at the right item
        // when a recycled row now shows a different position.
        holder.cartItem = item;
        holder.titleView.setText(item.product.fullName);
        // The item total is formatted to two decimals after the ￥ sign, so a total of 12.5 shows
        // as ￥12.50.
        holder.priceView.setText(String.format("￥%.2f", item.getTotalProductPrice()));
        holder.quantityView.setText("" + item.quantity);
        return view;
    }
}
