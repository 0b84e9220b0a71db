package com.i360r.client.manager.vo;

public class TakeawayCheckoutItem {
    public String productId;
    public int quantity;
    public double price;
    public double amount;
    public int packagingBoxNumber;
    public double packagingBoxAmount;

    public TakeawayCheckoutItem(TakeawayCartItem cartItem) {
        productId = cartItem.product.id;
        quantity = cartItem.quantity;
        price = cartItem.product.price;
        amount = cartItem.getTotalProductPrice();
        packagingBoxNumber = cartItem.getTotalBoxCount();
        packagingBoxAmount = cartItem.getTotalBoxPrice();
    }
}
