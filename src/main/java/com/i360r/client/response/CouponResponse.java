/*
 * Splits coupons into available and unavailable lists, each with its own int count stored apart
 * from the list size.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Coupon;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class CouponResponse extends BaseResponse {
    public ArrayList<Coupon> availableCoupons;
    public ArrayList<Coupon> unavailableCoupons;

    public int avalibleCouponAmout;
    
    public int unavailableCouponTotalNumber;
}
