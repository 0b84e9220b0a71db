/*
 * Full store listing entry extending StoreBrief with business area, minimum delivery price and
 * fees, status flags, icons, rating, sales and out-of-service reason.
 */
package com.i360r.client.response.vo;

import com.i360r.client.response.LocationResponse;

import java.util.ArrayList;

public class Store extends StoreBrief {

    public int businessAreaId;

    public String businessAreaName;
    
    public LocationResponse businessAreaInfo;

    public double minDeliverPrice;

    public String deliveryTime;

    public double deliverFee;

    public double deliverFeeDiscount;

    public boolean online;

    public String storeIconUrl;

    public ArrayList<FlagIcon> flagIcons;

    public ArrayList<TagIcon> tagIcons;

    public String storeCategoryName;

    public double commentRating;

    public int commentTotalNumber;

    public boolean outOfService;

    public boolean scheduled;

    /**
     * A boxed Integer, so it can be null when no figure is set, unlike the primitive fields that
     * default to 0.
     */
    public Integer monthlySales;
    
    public String outOfServiceReason;

}
