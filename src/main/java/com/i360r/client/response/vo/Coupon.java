/*
 * Server coupon plus client rules deciding whether it applies to the current checkout. isAvailable
 * and getUnavailableReason take the delivery time and amounts from a CheckoutManager and combine
 * the server's available flag with a price threshold and a daily time window. Weekday limits live
 * in a private 7-bit mask filled by setWeekDayBitsFromString, which getDateLimit and the day
 * checks read.
 */
package com.i360r.client.response.vo;

import android.text.TextUtils;

import com.i360r.client.util.AppUtils;
import com.i360r.client.manager.CheckoutManager;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class Coupon {

    public int id;

    public String channel;

    public String channelCode;

    public String number;

    public double amount;
    
    public double triggerPrice;
    
    public String pictureUrl;
    
    public String invalidPictureUrl;
    
    public String expiredDate;
    
    public boolean available;
    
    public boolean expired;

    public String unavailableReason;
    
    public String status;

    public String availableDay;

    /**
     * Bit 6 is Monday down to bit 0 Sunday; it stays 0 until a valid seven-character string is
     * set.
     */
    private byte weekDayBits;

    public AvailableTime availableTime;
    
    public String onlineDistributionType;

    /**
     * Without a manager only the server flag counts. Otherwise goods total plus extra fee must
     * reach triggerPrice; e.g. trigger 20 with goods 18 and fee 2 passes because 20 >= 20.
     */
    public boolean isAvailable(CheckoutManager checkoutManager)
    {
        if (checkoutManager == null)
        {
            return available;
        }

        String deliveryTime = checkoutManager.getDeliveryTime();
        // The fixed prompt text for an order with reservation items means no time has been chosen
        // yet, so only the price is checked.
        if (deliveryTime != null && deliveryTime.equals("订单中包含预订商品，请选择期望送达时间"))
        {
            double price = checkoutManager.getGoodsTotal() + checkoutManager.getExtraFee();
            return available && isAvailable4OrderProductPrice(price);
        }
        else
        {
            double price = checkoutManager.getGoodsTotal() + checkoutManager.getExtraFee();
            return available && isAvailable4OrderProductPrice(price) && isAvailable4Time(deliveryTime);
        }
    }
    
    /**
     * Checks the server flag, then the time window, then the price, returning the first failure's
     * text, or the server reason if all pass. checkoutManager must not be null.
     */
    public String getUnavailableReason(CheckoutManager checkoutManager)
    {
        String reservationTime = checkoutManager.getDeliveryTime();
        double price = checkoutManager.getGoodsTotal() + checkoutManager.getExtraFee();
        if (!available)
        {
            return unavailableReason;
        }
        else if (!isAvailable4Time(reservationTime))
        {
            return "不在可用时间";
        }
        else if (!isAvailable4OrderProductPrice(price))
        {
            return "不足启用价";
        }
        else
        {
            return unavailableReason;
        }
    }

    /**
     * The first char is Monday and each char shifts into the low bit, so "YYYYYNN" gives 0x7C
     * (work days) and "NNNNNYY" gives 0x03. Any char but 'Y' means unavailable; null or a length
     * other than 7 leaves the mask unchanged.
     */
    public void setWeekDayBitsFromString(String weekDayBits) {
        if (weekDayBits==null||weekDayBits.length()!=7) return;
        int result = 0;
        for (int i = 0; i < weekDayBits.length(); i++) {
            result <<= 1;
            if (weekDayBits.charAt(i) == 'Y') {
                result += 1;
            }
        }
        this.weekDayBits = (byte) result;
    }

    public String getDateLimit() {
        String result = "无限制";

        if (TextUtils.isEmpty(availableDay) || isAllDaysAvailable()) {
            return "无限制";
        }

        if (isWorkDaysAvailable()) {
            result = "工作日";
        } else if (isWeekendAvailable()) {
            result = "周末";
        } else {
            result = "每周";
            int[] days = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
            String[] weeks = {"一", "二", "三", "四", "五", "六", "日"};
            for (int i = 0; i < 7; i++) {
                if (isWeekDayAvailable(days[i])) {
                    // No separator goes before Monday, so Monday and Wednesday (mask 0x50) give
                    // 每周一、三.
                    if (i > 0) {
                        result += "、";
                    }
                    result += weeks[i];
                }
            }
        }

        return result;
    }

    /**
     * An empty delivery time fails, and a missing or partial window passes. Bounds are inclusive
     * after parsing all three as HH:mm, so an 11:00–13:00 window accepts 13:00.
     */
    public boolean isAvailable4Time(String deliveryTime) {
        if (StringUtils.isEmpty(deliveryTime)) {
            return false;
        }
        if (availableTime == null || StringUtils.isEmpty(availableTime.fromTime)
                || StringUtils.isEmpty(availableTime.toTime)) {
            return true;
        }

        Date curDeliveryTime = AppUtils.parseDate(deliveryTime, "HH:mm");
        Date fromTime = AppUtils.parseDate(availableTime.fromTime, "HH:mm");
        Date toTime = AppUtils.parseDate(availableTime.toTime, "HH:mm");
        if (fromTime.compareTo(curDeliveryTime) <= 0 && toTime.compareTo(curDeliveryTime) >= 0) {
            return true;
        }
        return false;
    }

    public boolean isAvailable4OrderProductPrice(double price) {
        return price >= triggerPrice;
    }

    public boolean isAllDaysAvailable() {
        return weekDayBits == (byte) 0x7F;
    }

    /**
     * These are exact mask matches: the weekend case needs Saturday and Sunday and no other day.
     */
    public boolean isWeekendAvailable() {
        return weekDayBits == (byte) 0x03;
    }

    public boolean isWorkDaysAvailable() {
        return weekDayBits == (byte) 0x7C;
    }

    /**
     * Any value other than the seven Calendar day constants returns false.
     */
    public boolean isWeekDayAvailable(int dayOfWeek)
    {
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                return (weekDayBits & (byte) 0x40) != 0;
            case Calendar.TUESDAY:
                return (weekDayBits & (byte) 0x20) != 0;
            case Calendar.WEDNESDAY:
                return (weekDayBits & (byte) 0x10) != 0;
            case Calendar.THURSDAY:
                return (weekDayBits & (byte) 0x08) != 0;
            case Calendar.FRIDAY:
                return (weekDayBits & (byte) 0x04) != 0;
            case Calendar.SATURDAY:
                return (weekDayBits & (byte) 0x02) != 0;
            case Calendar.SUNDAY:
                return (weekDayBits & (byte) 0x01) != 0;
        }
        return false;
    }

    public static class AvailableTime{
        public String fromTime;
        public String toTime;
    }


}
