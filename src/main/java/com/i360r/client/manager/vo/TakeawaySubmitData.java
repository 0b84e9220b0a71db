package com.i360r.client.manager.vo;

import com.i360r.client.manager.CartManager;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.Invoice;
import com.i360r.client.response.vo.PaymentWay;

import java.util.ArrayList;

public class TakeawaySubmitData {
	public int storeId;
	public String channel;
	public ArrayList<TakeawayCheckoutItem> items;

    public double productAmount;
    public double packagingPrice;
	public double totalAmount;
	public double walletDiscountPrice;

    public Address deliverAddress;
    public String deliverTime; // 若立即配送，必须是接口提供的可用配送时间
    public boolean deliverImmediately;

	public Invoice invoice;

	public String couponNumber;

	public int epaymentPartnerId;
	public String paymentTypeCode;

    public String note;

    public double deliverFee;
    public String source;

    public TakeawaySubmitData(CartManager cartManager) {
		storeId = cartManager.storeHome.storeId;
		channel = "TAKEAWAY";
        source = "ANDROID";
		items = new ArrayList<>();
        for (TakeawayCartItem cartItem : cartManager.cartItems) {
            items.add(new TakeawayCheckoutItem(cartItem));
        }
        productAmount = cartManager.getGoodsTotal();
        packagingPrice = cartManager.getExtraFee();
        totalAmount = cartManager.getTotal();
        walletDiscountPrice = cartManager.getBalanceRefund();

        deliverAddress = cartManager.getAddress();
        deliverTime= cartManager.getDeliveryTime();
        if (deliverTime.equals(cartManager.getCheckoutResponse().deliverableTimes.get(0))) {
            deliverImmediately= true;
        } else {
            deliverImmediately = false;
        }

        invoice = cartManager.getInvoice();
        if (cartManager.getCoupon() != null) {
            couponNumber = cartManager.getCoupon().number;
        }
        PaymentWay paymentWay = cartManager.getPaymentWay();
        epaymentPartnerId = paymentWay.epaymentPartnerId;
        paymentTypeCode = paymentWay.paymentTypeCode;
		note = cartManager.getRemark();
        deliverFee = cartManager.getDeliveryFee();

	}
}
