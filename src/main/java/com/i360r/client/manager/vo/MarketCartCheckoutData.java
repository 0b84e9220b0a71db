package com.i360r.client.manager.vo;

import com.i360r.client.manager.MarketCart;

import java.util.ArrayList;

public class MarketCartCheckoutData {
    public int storeBusinessAreaId;
    public String source;
    public String storeType;
    public ArrayList<MarketCheckoutItem> items;

    public MarketCartCheckoutData(MarketCart marketCart) {
        storeBusinessAreaId = marketCart.marketHome.storeBusinessAreaId;
        source = "ANDROID";
        storeType = marketCart.getStoreBrief().storeType;
        items = new ArrayList<>();
        for (MarketCartItem cartItem : marketCart.cartItems) {
            items.add(new MarketCheckoutItem(cartItem));
        }
    }
}
