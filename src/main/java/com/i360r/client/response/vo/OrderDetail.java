/*
 * Full order detail: status, delivery, staff and reminder info, discounts, amounts, products and
 * tracking steps, plus flags for cancel, reminder, comment and invoice. isWaitingPayment applies
 * the same test as OrderBrief.
 */
package com.i360r.client.response.vo;

import com.i360r.client.order.OrderStatus;

import java.util.ArrayList;

public class OrderDetail {
	// 基本信息
    public String id;

    public String orderNumber;

    public String createTime;

    public String orderStatusCode;

    public String orderStatusName;

    /** 失败原因 */
    public String failedReason;

    // 配送信息
    public int storeBusinessAreaId;

    public String storeName;

    public int businessAreaId;

    public String businessAreaName;

    public String expectTime;

    /**
     * Delivery address stored with this order as an OrderAddress, not the saved Address type.
     */
    public OrderAddress address;

    /** 是否按计划时间送达 */
    public boolean arrivalPlannedCompleteTime;

    /** 送达方式: 立即送达 , 预定送达 */
    public String deliverImmediately;

    /** 下一次催单剩余等待的分钟数 */
    public String toNextReminderMinutes;

    public int deliveryStaffId;

    /**
     * Mobile number of the staff member given by deliveryStaffId.
     */
    public String deliveryStaffMobile;

    /** 配送员姓名 */
    public String deliveredByName;

    public String reminderName;

    public String reminderPhone;

	// 优惠信息
    /**优惠券促销*/
    public double couponDiscountPrice;

    /**钱包抵扣金额*/
    public double walletDiscountPrice;

    /**
     * Payment way chosen for the order; isWaitingPayment treats null here as not waiting.
     */
    public PaymentWay paymentWay;

    // 金额信息
    /** 商品总价 */
    public double productAmount;

    /** 包装费用 */
    public double packagingPrice;

    /** 总计 */
    public double totalAmount;

    /** 配送费 */
    public double deliverFee;

    /** 商家配送费优惠 */
    public double deliverFeeDiscount;


    /**
     * Products in this order; each OrderProduct carries quantity, unit price and subtotal.
     */
    public ArrayList<OrderProduct> orderProducts;

    // 送达进度
    public ArrayList<OrderTrack> orderTracks;

    // 其他
    public int commentBonusPoints;
    public String note; // Remark

    /**
     * Server-set flags for whether the order may be cancelled or a reminder sent.
     */
    public boolean allowCancel;

    public boolean allowReminder;

    public Invoice invoice;
    
    /** 有无收藏店铺 */
    public boolean hasStoreFavorite;
    
    /** 是否有评论回复 */
    public boolean hasCommentReply;
    
    public boolean hasInvoice;
    
    public boolean allowComment;

    public int replyNumber;
    
    public String couponRewardActivityTips;
    
    public String storeTypeCode;
    
    // 配送费优惠卷使用
    public boolean usedDeliveryAward;
    
    // 是否使用餐盒
    public boolean usedPackagingBox;

    /**
     * True only when the status code equals the WAITING_PAYMENT key and a payment way is present;
     * either being null gives false.
     */
    public boolean isWaitingPayment() {
        return orderStatusCode!=null&&paymentWay!=null&&(orderStatusCode.equals(OrderStatus.WAITING_PAYMENT.key));
    }
    
}
