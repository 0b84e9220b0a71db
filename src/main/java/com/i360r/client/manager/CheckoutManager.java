/*
 * Base class for a checkout session. It keeps the buyer's choices (address, coupon, delivery time,
 * invoice, payment way, remark, balance use and store) and works out the payable amount from the
 * goods total, delivery fee and balance limit that subclasses supply. create picks the concrete
 * cart from the static type switch. getTotal and getBalanceDeduction add up the same charges, so
 * using the balance cannot push the total below zero. validate checks the choices before an order
 * is placed and reports the first missing one in a toast.
 */
package com.i360r.client.manager;

import android.content.Context;
import android.widget.Toast;

import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.Coupon;
import com.i360r.client.response.vo.Invoice;
import com.i360r.client.response.vo.PaymentWay;
import com.i360r.client.response.vo.StoreBrief;
import com.i360r.client.util.AppUtils;

import org.apache.commons.lang.StringUtils;

public abstract class CheckoutManager
{
  public static int type = 1;
  protected Address address;
  protected Context context;
  protected Coupon coupon;
  protected String deliveryTime;
  public String scheduledDeliveryTime;
  protected Invoice invoice;
  protected PaymentWay paymentWay;
  protected String remark;
  protected StoreBrief storeBrief;
  protected boolean useBalance;
  public boolean scheduled;

  /**
   * Type 1 returns CartManager.getInstance and type 2 returns MarketCart.getInstance. Any other
   * value returns null.
   */
  public static CheckoutManager create(Context paramContext)
  {
    if (type == 1)
      return CartManager.getInstance(paramContext);
    if (type == 2)
      return MarketCart.getInstance(paramContext);
    return null;
  }

  public final boolean isUseBalance()
  {
    return this.useBalance;
  }

  public final void setUseBalance(boolean paramBoolean)
  {
    this.useBalance = paramBoolean;
    // Posts an empty VoidHolder on the event bus after the flag changes, which tells subscribers
    // about the change.
    EventManager.getInstance().post(new VoidHolder());
  }

  public final Address getAddress()
  {
    return this.address;
  }

  public final void setAddress(Address paramAddress)
  {
    this.address = paramAddress;
  }

  public abstract double getBalanceLimit();

  /**
   * Returns a positive amount: the negated deduction, or 0 when the balance is not used.
   */
  public final double getBalanceRefund()
  {
    if (this.useBalance)
      return -getBalanceDeduction();
    return 0.0D;
  }

  public abstract CheckoutResponse getCheckoutResponse();

  public final Coupon getCoupon()
  {
    return this.coupon;
  }

  public final void setCoupon(Coupon paramCoupon)
  {
    this.coupon = paramCoupon;
  }

  /**
   * Discounts come back as negative numbers so they can be added straight into totals.
   */
  public final double getCouponDiscount()
  {
    if (this.coupon != null)
      return -this.coupon.amount;
    return 0.0D;
  }

  public final String getDeliveryTime()
  {
    return this.deliveryTime;
  }

  public final void setDeliveryTime(String paramString)
  {
    this.deliveryTime = paramString;
  }

  public abstract String getRewardCouponValue();

  public double getExtraFee()
  {
    return 0.0D;
  }

  public abstract double getGoodsTotal();

  public final Invoice getInvoice()
  {
    return this.invoice;
  }

  public final void setInvoice(Invoice paramInvoice)
  {
    this.invoice = paramInvoice;
  }

  public abstract int getProductCount();

  public final PaymentWay getPaymentWay()
  {
    return this.paymentWay;
  }

  public final void setPaymentWay(PaymentWay paramPaymentWay)
  {
    this.paymentWay = paramPaymentWay;
  }

  public abstract double getDeliveryFee();

  public final String getRemark()
  {
    return this.remark;
  }

  public final void setRemark(String paramString)
  {
    this.remark = paramString;
  }

  public abstract String getStoreDeliveryTime();

  public abstract double getAmountToMinimum();

  public abstract String getDeliveryFeeName();

  public final StoreBrief getStoreBrief()
  {
    if (this.storeBrief != null)
      return this.storeBrief;
    // Loaded from preferences on first access. setStoreBrief keeps the field and the preference in
    // step.
    this.storeBrief = ((StoreBrief)AppUtils.getPrefObject(this.context, "PREF_STOREBRIEF", StoreBrief.class));
    return this.storeBrief;
  }

  public final void setStoreBrief(StoreBrief paramStoreBrief)
  {
    this.storeBrief = paramStoreBrief;
    AppUtils.savePrefObject(this.context, "PREF_STOREBRIEF", paramStoreBrief);
  }

  public final double getTotal()
  {
    // The coupon discount is already negative. The balance deduction is added only when useBalance
    // is set.
    double total = getGoodsTotal() + getExtraFee() + getDeliveryFee() + getCouponDiscount();
    if (this.useBalance)
      total += getBalanceDeduction();
    if (total < 0.0D)
      return 0.0D;
    return total;
  }

  public abstract int getCartItemCount();

  /**
   * Returns the negated smaller of the pre-balance total and the balance limit. Example: goods 50,
   * delivery 5 and coupon -10 give 45. With a limit of 20 this returns -20 and getTotal gives 25.
   * With a limit of 100 it returns -45 and getTotal gives 0.
   */
  public final double getBalanceDeduction()
  {
    double total = getGoodsTotal() + getExtraFee() + getCouponDiscount() + getDeliveryFee();
    double balance = getBalanceLimit();
    if (total >= balance)
      return -balance;
    return -total;
  }

  protected static void showToast(Context paramContext, String paramString)
  {
    if (paramContext != null)
      Toast.makeText(paramContext, paramString, Toast.LENGTH_LONG).show();
  }

  public abstract boolean isTakeaway();

  public final boolean validate(Context paramContext)
  {
    // An empty time, or one equal to the prompt text, counts as unset. The toast wording depends
    // on whether the checkout response marks the order as scheduled.
    if ((StringUtils.isEmpty(this.deliveryTime)) || (this.deliveryTime.equals("订单中包含预订商品，请选择期望送达时间")))
    {
      if (getCheckoutResponse().scheduled)
        showToast(paramContext, "当前订单中包含预订商品，请选择期望送达时间！");
      else
        showToast(paramContext, "请选择一个合适的配送时间");
      return false;
    }
    if (this.address == null)
    {
      showToast(paramContext, "请选择理想的配送地址");
      return false;
    }
    if (this.paymentWay == null)
    {
      showToast(paramContext, "请选择支付方式");
      return false;
    }
    return true;
  }
}
