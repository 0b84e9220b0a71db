package com.i360r.client.manager.vo;

public class MarketCheckoutItem {
    public String productId;
    public int quantity;
    public double price;
    public double amount;

    public MarketCheckoutItem(MarketCartItem cartItem) {
        productId = cartItem.product.id;
        quantity = cartItem.quantity;
        price = cartItem.product.price;
        amount = cartItem.getTotalProductPrice();
    }
}
