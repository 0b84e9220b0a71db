/*
 * Flat holder for a market store's home data: delivery pricing and timing, service status, a
 * best-selling MarketProduct list and per-category product groups.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.MarketCategoryProduct;
import com.i360r.client.response.vo.MarketProduct;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class MarketHomeResponse extends BaseResponse {
    public String name;
    public boolean scheduled;
    public String deliveryTime;
    public double minDeliverPrice;
    public double deliverFee;
    public double deliverFeeDiscount;
    /**
     * deliverDelayTime is an int here, while LocationResponse keeps a field with the same name as
     * a String.
     */
    public int deliverDelayTime;
    public int totalNumber;
    public String selectedCategoryId;
    public int storeBusinessAreaId;
    public ArrayList<MarketProduct> goodSaleProducts;
    public ArrayList<MarketCategoryProduct> allCategoryProducts;
    public String goodSaleCategoryName;
    public String deliverDelayTips;
    public double packagingPrice;
    public boolean outOfService;
    public String outOfServiceReason;

}
