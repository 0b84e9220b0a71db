package com.i360r.client.manager.vo;

import com.i360r.client.response.vo.MarketProduct;

public class MarketCartItem {
    public MarketProduct product;
    public int quantity;

    public double getTotalProductPrice() {
        return product.price * quantity;
    }

    public int getTotalProductCount() {
        return quantity;
    }
}
