/*
 * Checks which actions each order status allows: which buttons the list rows show for each status,
 * and whether the server refuses a cancel after the store has accepted. The order's status is
 * moved on through the stub server's advance path before or during each test. Each test then waits
 * for the screen to reflect the server's reply.
 */
package com.i360r.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.i360r.client.MainTabActivity;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.R;
import com.i360r.client.adapter.OrderBriefAdapter;
import com.i360r.client.order.OrderStatus;

import org.junit.Test;

/** What each order status allows, on the list rows and against the server. */
public class OrderRulesTest extends OrdersTestBase {

    /**
     * Returns the visibility of one child of a row view, so the asserts can compare it with View
     * constants.
     */
    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void eachStatusOffersItsOwnActions() {
        login(2);
        // Two advances take T2015060100001 to MAKING. The second test shows that one advance still
        // allows a cancel, and the next one reaches MAKING.
        advance("T2015060100001");
        advance("T2015060100001");
        MainTabActivity main = startMain();
        main.findViewById(R.id.maintab_radio_order).performClick();
        ListView list = (ListView) main.findViewById(R.id.maintab_order).findViewById(R.id.pulllistview);
        OrderBriefAdapter a = (OrderBriefAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Row order is fixed by the data: the unpaid current order, the one being made, then a
        // completed historic order.
        waitFor(() -> a.getCount() == 4);
        View unpaid = a.getView(0, null, list), making = a.getView(1, null, list), done = a.getView(2, null, list);
        assertEquals(OrderStatus.WAITING_PAYMENT.key, a.getItem(0).orderStatusCode);
        assertEquals(View.VISIBLE, shown(unpaid, R.id.item_orderbrief_paynowbtn));
        assertEquals(View.VISIBLE, shown(unpaid, R.id.item_orderbrief_cancelorderbtn));
        assertEquals(View.GONE, shown(unpaid, R.id.item_orderbrief_remindbtn));
        assertEquals(OrderStatus.MAKING.key, a.getItem(1).orderStatusCode);
        assertEquals(View.GONE, shown(making, R.id.item_orderbrief_cancelorderbtn));
        // For an order being made, the remind button is checked for being enabled, not for being
        // visible.
        assertTrue(making.findViewById(R.id.item_orderbrief_remindbtn).isEnabled());
        assertEquals(OrderStatus.COMPLETE.key, a.getItem(2).orderStatusCode);
        assertEquals(View.VISIBLE, shown(done, R.id.item_orderbrief_cmtbtn));
        assertEquals(View.GONE, shown(done, R.id.item_orderbrief_remindbtn));
        assertEquals(View.GONE, shown(done, R.id.item_orderbrief_paynowbtn));
    }

    @Test
    public void serverRefusesToCancelOnceTheStoreAcceptedAndTheDetailReloads() {
        login(2);
        advance("T2015060100001");
        // After one advance, the detail still offers cancel.
        OrderDetailActivity d = detail("T2015060100001", "TAKEAWAY");
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_detail_cancelorderbtn).getVisibility());
        // The server moves the order on while the screen still shows the old status. The click
        // below therefore sends a cancel that the server must refuse.
        advance("T2015060100001");
        d.findViewById(R.id.order_detail_cancelorderbtn).performClick();
        confirmDialog();
        // After the refusal, the detail reloads and the cancel button disappears.
        waitFor(() -> d.findViewById(R.id.order_detail_cancelorderbtn).getVisibility() == View.GONE);
        assertEquals("MAKING", status("T2015060100001"));
        assertEquals("订单当前状态不能取消", toast());
        // The reloaded MAKING detail shows the remind button.
        assertFalse(d.findViewById(R.id.order_detail_remindbtn).getVisibility() != View.VISIBLE);
    }
}
