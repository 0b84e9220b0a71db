package com.i360r.client.manager.vo;

import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.PaymentWay;

import java.util.ArrayList;

public class MarketSubmitData {
    public int storeBusinessAreaId;
    public String storeType;
    public ArrayList<MarketCheckoutItem> items;

    public double productAmount;
    public double totalAmount;
    public double walletDiscountPrice;

    public Address deliverAddress;
    public String deliverTime; // 若立即配送，必须是接口提供的可用配送时间
    public boolean deliverImmediately;

    public String couponNumber;

    public int epaymentPartnerCode;
    public String paymentTypeCode;

    public String note;

    public double deliverFee;
    public String source;

    public MarketSubmitData(MarketCart marketCart) {
        storeBusinessAreaId = marketCart.marketHome.storeBusinessAreaId;
        source = "ANDROID";
        storeType = marketCart.getStoreBrief().storeType;
        items = new ArrayList<>();
        for (MarketCartItem cartItem : marketCart.cartItems) {
            items.add(new MarketCheckoutItem(cartItem));
        }
        productAmount = marketCart.getGoodsTotal();
        totalAmount = marketCart.getTotal();
        walletDiscountPrice = marketCart.getBalanceRefund();

        deliverAddress = marketCart.getAddress();
        deliverTime= marketCart.getDeliveryTime();
        if (deliverTime.equals(marketCart.getCheckoutResponse().deliverableTimes.get(0))) {
            deliverImmediately= true;
        } else {
            deliverImmediately = false;
        }
        if (marketCart.getCoupon() != null) {
            couponNumber = marketCart.getCoupon().number;
        }
        PaymentWay paymentWay = marketCart.getPaymentWay();
        epaymentPartnerCode = paymentWay.epaymentPartnerId;
        paymentTypeCode = paymentWay.paymentTypeCode;
        note = marketCart.getRemark();
        deliverFee = marketCart.getDeliveryFee();

    }
}
