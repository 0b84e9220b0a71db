package com.i360r.client.manager.vo;

import com.i360r.client.response.vo.Product;

public class TakeawayCartItem {
	public Product product;
	public int quantity;

	public double getTotalProductPrice() {
		return product.price * quantity;
	}

	public int getTotalBoxCount() {
	    return (int) Math.ceil(quantity * product.packagingBoxNumber);
    }

    public double getTotalBoxPrice() {
	    return getTotalBoxCount() * product.packagingBoxPrice;
    }
}
