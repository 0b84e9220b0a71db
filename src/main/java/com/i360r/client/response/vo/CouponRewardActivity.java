/*
 * A coupon reward activity: total coupon value, trigger price, priority, display messages with
 * detail lines, and available and use time bounds as strings.
 */
package com.i360r.client.response.vo;

import java.util.ArrayList;

public class CouponRewardActivity {

    public int id;

    public String totalCouponValue;

    public double triggerPrice;

    public int priority;

    public String activityMsg;

    public String activityToAccountMsg;

    public ArrayList<String> activityToAccountMsgDetails;
    
    public String availableTime;
    
    public String useTimeFrom;
    
    public String useTimeTo;
    
}
