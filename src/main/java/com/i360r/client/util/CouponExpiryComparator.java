/*
 * Sorts Coupon objects by expiredDate, parsed as yyyy-MM-dd on every comparison, so earlier expiry
 * comes first; compare returns only -1, 0 or 1.
 */
package com.i360r.client.util;

import com.i360r.client.response.vo.Coupon;

import java.util.Comparator;
import java.util.Date;

/**
 * 红包优惠卷到期时间排序比较器
 */
public final class CouponExpiryComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Coupon c1 = (Coupon) lhs;
        Coupon c2 = (Coupon) rhs;
        Date d1 = AppUtils.parseDate(c1.expiredDate, "yyyy-MM-dd");
        Date d2 = AppUtils.parseDate(c2.expiredDate, "yyyy-MM-dd");

        return d1.compareTo(d2) > 0 ? 1 : (d1.compareTo(d2) < 0 ? -1 : 0);
    }
}
