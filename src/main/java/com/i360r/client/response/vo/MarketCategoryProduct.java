/*
 * One market category with its id, name and list of products.
 */
package com.i360r.client.response.vo;

import java.util.ArrayList;

public class MarketCategoryProduct {
    public String categoryId;
    public String categoryName;
    public ArrayList<MarketProduct> products;
}
