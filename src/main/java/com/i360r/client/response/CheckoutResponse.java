/*
 * Flat holder for checkout data: payment ways, coupons, invoices, addresses, delivery times and
 * fees, wallet balance, city info and reward activities. Nothing here computes or validates;
 * callers read the public fields directly.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.Coupon;
import com.i360r.client.response.vo.CouponRewardActivity;
import com.i360r.client.response.vo.Invoice;
import com.i360r.client.response.vo.PaymentWay;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class CheckoutResponse extends BaseResponse {
    public boolean selfDeliver;
    public ArrayList<PaymentWay> avaliablePaymentWays;


    /**
     * City center coordinates are doubles, which read 0.0 if never assigned.
     */
    public double cityCenterPointLatitude;
    public double cityCenterPointLongitude;
    
    public double wallet;
    public boolean scheduled;
    public ArrayList<String> deliverableTimes;

    public ArrayList<Coupon> availableCoupons;
    public ArrayList<Invoice> otherInvoices;
    /**
     * Each default sits in its own field beside a list of the others; this class does not check
     * that the default is absent from that list.
     */
    public Invoice defaultInvoice;
    public Address defaultAddress;
    public ArrayList<Address> otherAddresses;
    public PaymentWay defaultPaymentWay;
    public double deliverFee;
    public double deliverFeeDiscount;
    public ArrayList<String> notes;

    public int cityId;
    public String cityName;
    public ArrayList<CouponRewardActivity> couponRewardActivities;
    public boolean couponUsable;
    public int freeDeliveryCount;
    public boolean hasInvoice;
    public String rewardCouponWarn;


}
