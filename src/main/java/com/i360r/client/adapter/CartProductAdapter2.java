/*
 * Binds cart items to the item_cartproduct layout, showing title, quantity and line total with
 * delete, increase and decrease buttons. The constructor creates three listeners once, and all
 * rows share them. Each button carries its row's CartProductViewHolder as its tag, and getView
 * refreshes the holder's cartItem on every bind, so the listeners act on the row's current item.
 * The activity field is package-visible so the delete and decrease listeners can open confirmation
 * dialogs on it.
 */
package com.i360r.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.manager.vo.MarketCartItem;

import java.util.List;

public final class CartProductAdapter2 extends ArrayAdapter<MarketCartItem> {
    
    private LayoutInflater         inflater;
    private View.OnClickListener   deleteListener;
    private View.OnClickListener   increaseListener;
    private View.OnClickListener   decreaseListener;
            BaseActivity           activity;

    /**
     * The list is a raw List that ArrayAdapter treats as MarketCartItem elements. It must hold
     * only MarketCartItem objects, or the assignment from getItem in getView throws
     * ClassCastException.
     */
    public CartProductAdapter2(final BaseActivity     activity,
                              final List             cart) {
        super(activity, 0, cart);
        this.activity         = activity;
        this.inflater         = LayoutInflater.from(activity);
        this.deleteListener   = new CartProductDeleteListener2(this);
        this.increaseListener = new CartProductIncreaseListener2(this);
        this.decreaseListener = new CartProductDecreaseListener(this);
    }

    @Override
    public final View getView(final int      position,
                              final View     convertView,
                              final ViewGroup parent) {
        CartProductViewHolder holder;
        View                  view;
        // Only freshly inflated rows get listeners and tags. Recycled rows recover their holder
        // from the row view's tag.
        if (convertView == null) {
            holder                = new CartProductViewHolder();
            view                  = this.inflater.inflate(R.layout.item_cartproduct, null);
            view.setTag(holder);
            holder.deleteButton   = (ImageButton)view  .findViewById(R.id.item_cartproduct_delbtn);
            holder.increaseButton = (ImageButton)view  .findViewById(R.id.item_cartproduct_increasebtn);
            holder.decreaseButton = (ImageButton)view  .findViewById(R.id.item_cartproduct_decreasebtn);
            holder.titleView      = (TextView)   view  .findViewById(R.id.item_cartproduct_title);
            holder.totalPriceView = (TextView)   view  .findViewById(R.id.item_cartproduct_totalprice);
            holder.amountView     = (TextView)   view  .findViewById(R.id.item_cartproduct_amount);
            holder.deleteButton  .setOnClickListener(this.deleteListener);
            holder.increaseButton.setOnClickListener(this.increaseListener);
            holder.decreaseButton.setOnClickListener(this.decreaseListener);
            holder.deleteButton  .setTag(holder);
            holder.increaseButton.setTag(holder);
            holder.decreaseButton.setTag(holder);
        }
        else {
            view   = convertView;
            holder = (CartProductViewHolder)view.getTag();
        }
        final MarketCartItem item = this.getItem(position);
        // Updating cartItem here points the shared listeners at the new item when a recycled row
        // shows a different position.
        holder.cartItem = item;
        holder.amountView.setText("" + item.quantity);
        holder.titleView.setText(item.product.fullName);
        // The line total has two decimals and no currency sign, so 13.5 shows as 13.50.
        holder.totalPriceView.setText(String.format("%.2f", item.getTotalProductPrice()));
        return view;
    }

    /**
     * Shared by the row view and its three buttons. It is public because the listener classes read
     * its fields and write to its views.
     */
    public final class CartProductViewHolder {
        
        public MarketCartItem cartItem;
        public ImageButton    deleteButton;
        public ImageButton    increaseButton;
        public ImageButton    decreaseButton;
        public TextView       titleView;
        public TextView       amountView;
        public TextView       totalPriceView;
    }
}
