package com.i360r.client.manager.vo;

public class CloneProduct {
    public String productId;
    public String productName;
    public double price;
    public String imgUrl;
    public String unit;
    public int minQuantity;
    public int soldNumber;
    public int quantity;
    public double packagingBoxPrice;
    public double packagingBoxNumber;
    public int ownTotalNumber;
    public int ownSurplusNumber;
    public int ownSoldNumber;
    public boolean own;
    public boolean available;
}
