package com.i360r.client.manager.vo;

import com.i360r.client.manager.CartManager;

import java.util.ArrayList;

public class TakeawayCartCheckoutData {
    public int storeId;
    public String channel;
    public String source;
    public ArrayList<TakeawayCheckoutItem> items;

    public TakeawayCartCheckoutData(CartManager cartManager) {
        storeId = cartManager.storeHome.storeId;
        channel = "TAKEAWAY";
        source = "ANDROID";
        items = new ArrayList<>();
        for (TakeawayCartItem cartItem : cartManager.cartItems) {
            items.add(new TakeawayCheckoutItem(cartItem));
        }
    }
}
