/*
 * A delivery award's remaining, used and total counts, days left, and creation, effective and
 * expiry dates as strings.
 */
package com.i360r.client.response.vo;

public class DeliveryAward {

    public int remainingCount;

    public int usedCount;

    public int totalCount;
    
    public int remainDay;

    public String createTimeStr;

    public String effectiveDateStr;

    public String expireDateStr;

}
