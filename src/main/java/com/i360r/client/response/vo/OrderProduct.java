/*
 * One ordered product line: quantity, unit price and subtotal, promotion and comment flags, unit,
 * minimum and sold counts, and packaging box amount.
 */
package com.i360r.client.response.vo;

public class OrderProduct {

    public long id;

    public String name;

    /** 商品数量 */
    public int quantity;

    /** 商品单价 */
    public double price;

    /** 金额小计 */
    public double amount;

    public boolean promotion;
    
    public boolean providedComment;
    
    public int commentBonusPoints;

    public String unit;

    public int minQuantity;

    public int soldNumber;
    
    public double packagingBoxAmount;
}
