/*
 * Builds a one-item takeaway cart and a checkout response on the CartManager before each test,
 * giving a total of 57 before any coupon or wallet use. Each test then changes one input and reads
 * back the total, the wallet deduction and refund, or validate's result and toast.
 */
package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.client.response.NewStoreHomeResponse;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.Coupon;
import com.i360r.client.response.vo.PaymentWay;
import com.i360r.client.response.vo.Product;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The takeaway cart's totals and the checks before submit: goods 50, box 2 + packaging 1, delivery 5 - 1. */
public class CheckoutManagerTest extends OrderTestBase {
    CartManager cm;
    CheckoutResponse co;

    @Before
    public void cart() {
        // A static field keeps its value across tests, so it is set again before each one.
        CheckoutManager.type = 1;
        cm = CartManager.getInstance(app());
        NewStoreHomeResponse home = new NewStoreHomeResponse();
        home.packagingPrice = 1;
        cm.setStoreHome(home);
        Product p = new Product();
        p.id = "1";
        p.price = 25;
        p.packagingBoxNumber = 1;
        p.packagingBoxPrice = 1;
        TakeawayCartItem item = new TakeawayCartItem();
        item.product = p;
        item.quantity = 2;
        // Two of the product: goods 2 × 25, and boxes 2 × 1 box × 1.
        cm.cartItems.add(item);
        co = new CheckoutResponse();
        co.deliverFee = 5;
        co.deliverFeeDiscount = 1;
        // A wallet of 20, below the total, for the partial payment case.
        co.wallet = 20;
        co.deliverableTimes = new ArrayList<>(Arrays.asList("12:00", "12:30"));
        co.defaultAddress = new Address();
        co.defaultAddress.businessAreaName = "徐家汇";
        co.defaultAddress.mobile = "13800000001";
        co.defaultAddress.consignee = "张三";
        co.defaultAddress.detailAddress = "漕溪北路88号";
        co.defaultPaymentWay = new PaymentWay();
        cm.setCheckoutResponse(co);
    }

    static Coupon coupon(double amount) {
        Coupon c = new Coupon();
        c.amount = amount;
        return c;
    }

    @Test
    public void totalAddsGoodsFeesAndDeliveryAndTakesOffTheCoupon() {
        // 57 = 50 + 2 + 1 + (5 − 1); a coupon of 10 brings it to 47, and with no wallet in use the
        // refund is 0.
        assertEquals(57.0, cm.getTotal(), 0.001);
        cm.setCoupon(coupon(10));
        assertEquals(47.0, cm.getTotal(), 0.001);
        assertEquals(0.0, cm.getBalanceRefund(), 0.001);
    }

    @Test
    public void theWalletPaysUpToItsBalanceOrUpToTheTotal() {
        cm.setUseBalance(true);
        // The deduction is negative and capped by the wallet: min(20, 57) gives −20 and a total of
        // 37. With a wallet of 100 it is capped by the total instead, giving −57 and 0.
        assertEquals(-20.0, cm.getBalanceDeduction(), 0.001);
        assertEquals(37.0, cm.getTotal(), 0.001);
        // The refund equals the wallet amount used.
        assertEquals(20.0, cm.getBalanceRefund(), 0.001);
        co.wallet = 100;
        assertEquals(-57.0, cm.getBalanceDeduction(), 0.001);
        assertEquals(0.0, cm.getTotal(), 0.001);
    }

    @Test
    public void aCouponLargerThanTheOrderLeavesZero() {
        cm.setCoupon(coupon(80));
        // 57 − 80 would be −23, but the total stops at 0.
        assertEquals(0.0, cm.getTotal(), 0.001);
    }

    @Test
    public void validateWantsATimeThenAnAddressThenAPaymentWay() {
        // The checks run time, then address, then payment way, and only the first missing one
        // toasts. Fields are cleared from last to first so each message shows in turn.
        assertTrue(cm.validate(app()));
        cm.setPaymentWay(null);
        assertFalse(cm.validate(app()));
        assertEquals("请选择支付方式", toast());
        cm.setAddress(null);
        assertFalse(cm.validate(app()));
        assertEquals("请选择理想的配送地址", toast());
        cm.setDeliveryTime(null);
        assertFalse(cm.validate(app()));
        assertEquals("请选择一个合适的配送时间", toast());
        co.scheduled = true;
        cm.setCheckoutResponse(co); // a pre-order: the time row holds the prompt until one is picked
        assertFalse(cm.validate(app()));
        // With scheduled set, a missing time gets the pre-order message instead of the plain time
        // prompt.
        assertEquals("当前订单中包含预订商品，请选择期望送达时间！", toast());
    }
}
