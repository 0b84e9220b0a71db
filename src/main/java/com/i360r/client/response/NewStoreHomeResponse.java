/*
 * Store home data holder with service status, delivery timing, minimum price, packaging options,
 * promotions, a best-selling Product list and TakeawayCategoryProduct groups.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.TakeawayCategoryProduct;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class NewStoreHomeResponse extends BaseResponse {
    
    public int storeId;
    public boolean outOfService;
    public String outOfServiceReason;
    public String deliveryTime;
    public double minDeliverPrice;
    public int productTotalNumber;
    public boolean scheduled;
    
    public String selectedCategoryId;
    public ArrayList<Product> goodSaleProducts;
    public ArrayList<TakeawayCategoryProduct> allCategoryProducts;
    public String goodSaleCategoryName;
    /**
     * requirePackagingBox and packagingBoxUnitPrice are independent fields, and packagingPrice is
     * a separate double; no total is computed here.
     */
    public boolean requirePackagingBox;
    public double packagingBoxUnitPrice;
    public String deliverDelayTips;
    
    public ArrayList<String> promotions;
    public double packagingPrice;


}
