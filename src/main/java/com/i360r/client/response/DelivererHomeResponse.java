/*
 * Flat set of deliverer statistics and profile strings; every counter is an int except
 * coilNumberAroundEarth, which is a float.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class DelivererHomeResponse extends BaseResponse {

    public int myOrderCount;
    public String avatar;
    public int totalGoodComments;
    public int totalBadComments;
    public int totalOrderCount;
    public int totalDeliveryMileages;
    public int totalDeliveryDays;
    public float coilNumberAroundEarth;
    public String name;
    public String address;
}
