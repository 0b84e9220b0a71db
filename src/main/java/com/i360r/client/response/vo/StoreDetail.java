/*
 * Detail view of a store: id, icon, name, delivery prices and fees, rating, address, favorite and
 * self-delivery flags, plus lists of service times, tag icons, comments and licenses.
 */
package com.i360r.client.response.vo;

import java.util.ArrayList;

public class StoreDetail {
	public int storeId;
	public String storeIconUrl;
	public String name;
	public double minDeliverPrice;
	public double deliverFee;
	public double deliverFeeDiscount;
	public float commentRating;
	public int commentTotalNumber;
	public String address;
	public boolean hasStoreFavorite;
    public boolean selfDeliver;
	public ArrayList<ServiceTimes> serviceTimes;
	public ArrayList<TagIcon> icons;
	public ArrayList<StoreComment> comments;
	public ArrayList<License> licenses;
	
}
