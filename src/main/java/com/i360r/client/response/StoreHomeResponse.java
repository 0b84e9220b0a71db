/*
 * Store home data holder with the same status, delivery and packaging fields as
 * NewStoreHomeResponse. It has a flat Product list and a separate Category list in place of
 * per-category product groups.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Category;
import com.i360r.client.response.vo.Product;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class StoreHomeResponse extends BaseResponse {
    
    public int storeId;
    public boolean outOfService;
    public String outOfServiceReason;
    public String deliveryTime;
    public double minDeliverPrice;
    /**
     * productTotalNumber is a stored int and is not derived from products.
     */
    public int productTotalNumber;
    public boolean scheduled;
    
    public String selectedCategoryId;
    public ArrayList<Product> products;
    public ArrayList<Category> categories;
    public boolean requirePackagingBox;
    public double packagingBoxUnitPrice;
    public String deliverDelayTips;
    
    public ArrayList<String> promotions;
    public double packagingPrice;


}
