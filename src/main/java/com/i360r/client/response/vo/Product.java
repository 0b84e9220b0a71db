/*
 * Takeaway product shown in store menus, which can also be built from a cart CloneProduct.
 */
package com.i360r.client.response.vo;

import com.i360r.client.manager.vo.CloneProduct;

public class Product {

    public Product() {
    }

    /**
     * Copies the listed fields from a CloneProduct, which must not be null. description,
     * scheduled, deliveryTime, storeType, storeId and storeName are not set and keep their
     * defaults of null, false or 0.
     */
    public Product(CloneProduct cloneProduct) {
        this.id = cloneProduct.productId;
        this.price = cloneProduct.price;
        this.name = cloneProduct.productName;
        this.packagingBoxNumber = cloneProduct.packagingBoxNumber;
        this.minQuantity = cloneProduct.minQuantity;
        this.soldNumber = cloneProduct.soldNumber;
        this.imgUrl = cloneProduct.imgUrl;
        this.unit = cloneProduct.unit;
        this.available = cloneProduct.available;
        this.own = cloneProduct.own;
        this.ownTotalNumber = cloneProduct.ownTotalNumber;
        this.ownSoldNumber = cloneProduct.ownSoldNumber;
        this.ownSurplusNumber = cloneProduct.ownSurplusNumber;
        this.packagingBoxPrice = cloneProduct.packagingBoxPrice;
    }

    /**
     * Product id as a string; the CloneProduct constructor takes it from productId.
     */
    public String id;

    /** 商品单价 */
    public double price;

    public String name;

    /** 餐盒所需的数量 */
    public double packagingBoxNumber;

    /** 商品的起购数量 */
    public int minQuantity;

    /** 销售份数 */
    public int soldNumber;

    /** 商品图片URL */
    public String imgUrl;

    public String description;

    /** 商品单位 */
    public String unit;

    /** true表示可订购, false表示不可订购 */
    public boolean available;

    /** true自有 */
    public boolean own;

    /**
     * Counts for own products (total, sold, surplus); the CloneProduct constructor copies these as
     * given.
     */
    public int ownTotalNumber;

    public int ownSoldNumber;

    public int ownSurplusNumber;

    public double packagingBoxPrice;

    /**
     * Not copied by the CloneProduct constructor, so it stays false there.
     */
    public boolean scheduled;

    public String deliveryTime;

    public String storeType;

    public int storeId;
    
    public String storeName;
}
