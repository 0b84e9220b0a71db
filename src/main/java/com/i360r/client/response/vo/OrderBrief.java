/*
 * Summary of one order for order lists: identity, type and status, store, delivery and payment
 * details, and flags for what the user may do with it. isWaitingPayment tells whether the order
 * still awaits payment.
 */
package com.i360r.client.response.vo;

import com.i360r.client.order.OrderStatus;

import java.util.List;

public class OrderBrief{

	/**
	 * order.id
	 */
	public String id;

	public String orderNumber;

	/**订单类型code*/
	public String orderTypeCode;
	/**订单类型对应的文字表示*/
	public String orderTypeName;
	/**订单状态code*/
	public String orderStatusCode;
	/**订单状态code对应的文字表示*/
	public String orderStatusName;
	/**下单时间*/
	public String createTime;

	/**订单商品列表的文字表示*/
	public List<String> productNames;

	/**商家id*/
	public int storeId;

	/**商家名称*/
	public String storeName;

	/**商家logo的url*/
	public String storeImgUrl;

	public String storeIconUrl;

	/**是否可以评论*/
	public boolean allowComment;

	/**预计送达时间*/
	public String newExpectTime;

	/**配送小哥的id*/
	public int deliveryStaffId;

	/**商圈id*/
	public int businessAreaId;

	/**商圈名*/
	public String businessAreaName;

	/**支付方式*/
	public PaymentWay paymentWay;

	/**
	 * 支付剩余时间（以分计算）
	 */

	public Integer payInMins;


	/**是否允许催单*/
	public boolean allowReminder;

	public String reminderName;

	public String reminderPhone;

    public boolean allowCancel;

	/** 订单总价 */
	public double totalPrice;

	/** 该订单是否现在就送 */
	public String deliverImmediately;
	
	/**是否当前订单*/
	public boolean currentOrder;
	
	/**是否历史订单*/
	public boolean isHistoric;

	/**
	 * True only when the status code equals the WAITING_PAYMENT key and a payment way is set. A
	 * null status or payment way gives false rather than an exception.
	 */
	public boolean isWaitingPayment() {
		return orderStatusCode!=null&&paymentWay!=null&&(orderStatusCode.equals(OrderStatus.WAITING_PAYMENT.key));
	}

}
