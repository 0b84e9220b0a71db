/*
 * Checks coupon choice on the order form. It covers the automatic pick of the best usable coupon
 * and the list screen's select, unselect and refusal of an unusable coupon. It also covers reading
 * a coupon's hours as 24-hour times and adding a coupon by its code. The setup edits the customer
 * record on the server before the form loads, because checkout reads the coupons from there.
 * Totals are read both from MarketCart or CartManager and from the form's rows after backToForm.
 */
package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.InputCouponCodeActivity;
import com.i360r.client.NewCouponActivity;
import com.i360r.client.R;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.vo.Coupon;

import org.junit.Test;

public class CouponTest extends OrderTestBase {

    @Test
    public void j27AUsableCouponIsSelectedAndLowersTheTotalAnUnusableOneTellsWhy() {
        // Coupon 2 of customer 1 is changed on the server before checkout, so only its trigger
        // price decides whether it can be used.
        JsonObject c2 = server().find(server().find("customers", "id", 1).getAsJsonArray("coupons"), "id", 2);
        c2.remove("availableTime"); // any hour: only its trigger price (50) rules it out
        ConfirmOrderActivity form = marketForm(); // 22.00 of milk
        MarketCart cart = MarketCart.getInstance();
        assertEquals("C0001", cart.getCoupon().number);
        // 22.00 of milk less the 5.00 of coupon C0001 gives 17.00.
        assertEquals("17.00", text(form, R.id.cartbrief_price));

        form.findViewById(R.id.confirmorder_coupon).performClick();
        NewCouponActivity list = next(form, NewCouponActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.pulllistview);
        // Position 3 holds C0002, whose trigger price of 50 is above the 22.00 cart, so the tap
        // only shows a toast and the list stays open.
        lv.performItemClick(null, 3, 1); // C0002, listed after the usable ones
        assertEquals("不足启用价", toast());
        assertFalse(list.isFinishing());
        // Tapping the selected coupon clears it and returns the total to the plain 22.00; the next
        // tap selects it again, and that closes the list.
        lv.performItemClick(null, 2, 0); // the selected one again: unselects it
        assertNull(cart.getCoupon());
        assertEquals(22.0, cart.getTotal(), 0.001);
        lv.performItemClick(null, 2, 0);
        assertTrue(list.isFinishing());
        backToForm();
        assertEquals("使用5.00元抵价券", row(form, R.id.confirmorder_coupon));
        assertEquals("17.00", text(form, R.id.cartbrief_price));
    }

    @Test
    public void aCouponsHoursAreReadOnTheTwentyFourHourClock() {
        // A window of 11:00 to 14:00 has to accept 12:30 and reject 14:30, which only holds when
        // the hours are compared as 24-hour times.
        Coupon lunch = new Coupon();
        lunch.availableTime = new Coupon.AvailableTime();
        lunch.availableTime.fromTime = "11:00";
        lunch.availableTime.toTime = "14:00";
        assertTrue(lunch.isAvailable4Time("12:30"));
        assertFalse(lunch.isAvailable4Time("14:30"));
    }

    @Test
    public void j28AValidCodeAddsItsCouponAnEmptyOrWrongCodeIsRefused() {
        ConfirmOrderActivity form = takeawayForm();
        form.findViewById(R.id.confirmorder_coupon).performClick();
        NewCouponActivity list = next(form, NewCouponActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.pulllistview);
        // The list row at position 1 carries the add-coupon button, so that row's view is built
        // through the adapter and its button is clicked directly.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.create_button).performClick(); // 添加抵价券
        InputCouponCodeActivity input = next(list, InputCouponCodeActivity.class);
        EditText code = (EditText) input.findViewById(R.id.couponcode_edittext);
        // An empty code is refused with a toast.
        input.findViewById(R.id.couponcode_commit_button).performClick();
        assertEquals("请输入抵价券码", toast());
        code.setText("NOPE");
        input.findViewById(R.id.couponcode_commit_button).performClick();
        // A wrong code gets its answer from the server, so the test waits until the toast appears
        // instead of reading it at once.
        settle(() -> toast().startsWith("抵价券码不存在"));
        assertFalse(input.isFinishing());

        code.setText("SHBJ10");
        input.findViewById(R.id.couponcode_commit_button).performClick();
        // A valid code finishes both the input screen and the coupon list, and the new coupon
        // becomes the cart's coupon.
        settle(input::isFinishing);
        assertTrue(list.isFinishing());
        assertEquals("SHBJ10", CartManager.getInstance().getCoupon().number);
        backToForm();
        assertEquals("使用10.00元抵价券", row(form, R.id.confirmorder_coupon));
        // On the takeaway cart, 44.00 + 3.00 + 0.00 - 10.00 = 37.00.
        assertEquals("37.00", text(form, R.id.cartbrief_price));
    }
}
