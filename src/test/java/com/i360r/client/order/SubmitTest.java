/*
 * Tests order submission. submit taps the form's next button, checks the confirm message,
 * confirms, waits for the form to finish and returns the order the server appended. result reads
 * the screens started afterwards. detailsAddUp opens the order's details and checks that the price
 * rows add up to the total, and countMine counts customer 1's orders. Submitting both carts in one
 * test relies on the first order marking coupon C0001 used.
 */
package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.PayResultActivity;
import com.i360r.client.R;

import org.junit.Test;

public class SubmitTest extends OrderTestBase {

    /** Taps 提交 and confirms; returns the order the server made. */
    static JsonObject submit(ConfirmOrderActivity form, String message) {
        // The same array object is checked again after the form finishes, so its size must have
        // grown by one, and the new order sits at the old size.
        JsonArray orders = server().list("orders");
        int before = orders.size();
        form.findViewById(R.id.cartbrief_next).performClick();
        assertEquals(message, text(dialog(), R.id.dialog_cancelconfirm_message));
        confirmDialog();
        settle(form::isFinishing);
        assertEquals(before + 1, orders.size());
        return orders.get(before).getAsJsonObject();
    }

    /** The result screen the app opened after the order was made (or its payment failed), over the Orders tab. */
    static PayResultActivity result(ConfirmOrderActivity form) {
        PayResultActivity r = next(form, PayResultActivity.class);
        // The form starts two screens, the result screen and the main tabs, and both are checked
        // here.
        Intent tabs = nextIntent(form, MainTabActivity.class);
        // The main screen already open comes back (and takes the event that selects 订单): no second one is stacked.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, tabs.resolveActivityInfo(form.getPackageManager(), 0).launchMode);
        idle();
        return r;
    }

    /** The details of the order just made, opened from the result screen: the slot as HH:mm, rows that add up. */
    static void detailsAddUp(PayResultActivity r) {
        r.findViewById(R.id.payresult_detail).performClick();
        OrderDetailActivity d = next(r, OrderDetailActivity.class);
        // The detail screen fills its container only after a server reply.
        waitFor(() -> d.findViewById(R.id.order_detail_container).getVisibility() == View.VISIBLE);
        // The expected time has a four-digit year, month and day, followed by hours and minutes.
        assertTrue(text(d.findViewById(R.id.order_detail_excetptime), R.id.item_detail_detail).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ViewGroup rows = (ViewGroup) d.findViewById(R.id.order_detail_pricesummaryview);
        double sum = 0;
        // Every row before the last two is summed; for the takeaway order that is 44.00 + 3.00 +
        // 0.00 - 5.00 = 42.00.
        for (int i = 0; i < rows.getChildCount() - 2; i++) { // the divider and the total come last
            sum += Double.parseDouble(text(rows.getChildAt(i), R.id.summary_price));
        }
        // The total is the last child, and the 0.001 tolerance absorbs rounding in the double sum.
        assertEquals(Double.parseDouble(text(rows.getChildAt(rows.getChildCount() - 1), R.id.summary_price)), sum, 0.001);
    }

    @Test
    public void j31SubmittingMakesTheOrderOnTheServerForBothCarts() {
        ConfirmOrderActivity form = takeawayForm();
        JsonObject o = submit(form, "当前订单共42.00元，您确认要提交当前订单吗？");
        PayResultActivity r = result(form);
        // Tab index 2 is the orders tab on the main screen that signedIn kept.
        assertEquals(2, ((TabHost) main.findViewById(R.id.maintab_tabhost)).getCurrentTab()); // 订单
        detailsAddUp(r); // the delivery award waived the fee
        assertEquals("订单号：" + o.get("orderNumber").getAsString(), text(r, R.id.payresult_ordernumber));
        assertEquals("TAKEAWAY", o.get("orderTypeCode").getAsString());
        assertEquals("PENDING", o.get("orderStatusCode").getAsString());
        assertEquals(42.0, o.get("totalAmount").getAsDouble(), 0.001);
        assertEquals(2, o.getAsJsonArray("orderProducts").get(0).getAsJsonObject().get("quantity").getAsInt());
        JsonObject me = server().find("customers", "id", 1);
        // The coupon the order used is now marked USED on the server.
        assertEquals("USED", server().find(me.getAsJsonArray("coupons"), "number", "C0001").get("status").getAsString());
        assertEquals("订单提交成功！", toast());

        ConfirmOrderActivity market = marketForm();
        // With C0001 used, the market cart has no usable coupon, so the full 22.00 is due.
        JsonObject m = submit(market, "当前订单共22.00元，您确认要提交当前订单吗？"); // C0001 is gone now
        detailsAddUp(result(market));
        assertEquals("SUPERMARKET", m.get("orderTypeCode").getAsString());
        assertEquals(104, m.get("storeId").getAsInt());
        assertEquals(22.0, m.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void theServerRefusesAnAddressOutsideTheStoresAreaAndTheFormStays() {
        ConfirmOrderActivity form = takeawayForm();
        form.findViewById(R.id.confirmorder_address).performClick();
        com.i360r.client.AddressManagerActivity list = next(form, com.i360r.client.AddressManagerActivity.class);
        ((android.widget.ListView) list.findViewById(R.id.pulllistview)).performItemClick(null, 2, 1); // 人民大道 (another area)
        backToForm();
        form.findViewById(R.id.cartbrief_next).performClick();
        confirmDialog();
        // The server refuses the submit, so the test waits for its one hit together with the
        // refusal toast.
        settle(() -> server().hits("services/rs/takeaway/order/submit") == 1 && toast() != null && toast().startsWith("收货地址不在商家配送范围内"));
        assertTrue(!form.isFinishing());
        // Customer 1 still has no orders, so the refusal made none.
        assertEquals(0, countMine()); // no order made
    }

    /**
     * Counts the orders in the server's list whose customerId is 1, whatever their type.
     */
    static int countMine() {
        int n = 0;
        for (com.google.gson.JsonElement e : server().list("orders")) {
            if (e.getAsJsonObject().get("customerId").getAsInt() == 1) n++;
        }
        return n;
    }
}
