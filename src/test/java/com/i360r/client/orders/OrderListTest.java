/*
 * Tests the orders tab and its paging, the detail screen opened from a row, and cancelling from
 * the list, all against the stub server's orders for customer 2. Each test logs in first, then
 * uses openOrdersTab to start the main screen, switch to the orders tab and reach the adapter
 * under the header wrapper. The tests then wait on the adapter's row count, because the loads are
 * asynchronous. The rows hold current orders first and historic ones after them, and every count
 * below follows that split.
 */
package com.i360r.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonObject;
import com.i360r.client.MainTabActivity;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.R;
import com.i360r.client.adapter.OrderBriefAdapter;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.view.pulllistview.PullListView2;

import org.junit.Test;

/** J35 list, J36 detail from a row, J38 cancel from the list. */
public class OrderListTest extends OrdersTestBase {

    /**
     * Set by openOrdersTab, so each test must call it before using this field or list.
     */
    private MainTabActivity main;
    private PullListView2 list;

    /**
     * The pull list wraps its adapter in a HeaderViewListAdapter, so the order adapter is reached
     * through getWrappedAdapter.
     */
    private OrderBriefAdapter openOrdersTab() {
        main = startMain();
        main.findViewById(R.id.maintab_radio_order).performClick();
        list = (PullListView2) main.findViewById(R.id.maintab_order).findViewById(R.id.pulllistview);
        return (OrderBriefAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void ordersTabListsCurrentAndPastOrdersPagesAndReloads() {
        login(2);
        // The fifteen copies of a historic order get unique ids and order numbers, so the server
        // holds seventeen historic orders for this customer.
        for (int i = 0; i < 15; i++) {
            JsonObject copy = order("T2015052000004").deepCopy();
            copy.addProperty("id", 9100 + i);
            copy.addProperty("orderNumber", "T20150401" + (100 + i));
            server().list("orders").add(copy);
        }
        OrderBriefAdapter adapter = openOrdersTab();
        // Two current orders and 15 historic ones give 17 rows. Only 15 of the 17 historic orders
        // come on the first page.
        waitFor(() -> adapter.getCount() == 2 + 15);
        assertEquals("S2015060100003", adapter.getItem(0).orderNumber);
        assertTrue(!adapter.getItem(1).isHistoric && adapter.getItem(2).isHistoric);
        // Asking for more fetches the last two historic orders, so the count becomes 2 + 17 = 19.
        list.getMoreListener().onMoreRequested();
        waitFor(() -> adapter.getCount() == 2 + 17);
        // Completing a current order on the server and posting a CountHolder makes the list
        // reload. The result is one current order plus a fresh first page of 15 historic ones.
        server().find("orders", "orderNumber", "T2015060100001").addProperty("orderStatusCode", "COMPLETE");
        EventManager.getInstance().post(new ResultHolders.CountHolder());
        waitFor(() -> adapter.getCount() == 1 + 15);
        // The history search is hit three times: the first page, the second page and the reload.
        assertEquals(1, server().hits("services/rs/customer/order/search/history") - 2);
    }

    @Test
    public void rowOpensTheOrdersDetail() {
        login(2);
        OrderBriefAdapter adapter = openOrdersTab();
        // Four rows means the base data: two current and two historic orders.
        waitFor(() -> adapter.getCount() == 4);
        // The list position is one more than adapter row 1, which is passed as the id.
        list.performItemClick(null, 1 + 1, 1);
        // nextStarted also checks the application's queue, in case the screen is started from the
        // app context.
        Intent intent = nextStarted(main);
        assertScreen(OrderDetailActivity.class, intent);
        OrderDetailActivity d = open(OrderDetailActivity.class, intent);
        // The container becomes visible only after the detail reply has been shown, so the asserts
        // below read loaded data.
        waitFor(() -> d.findViewById(R.id.order_detail_container).getVisibility() == View.VISIBLE);
        assertEquals("等待商家确认", text(d, R.id.order_detail_statustitle));
        assertEquals("牛肉面", text(d.findViewById(R.id.order_detail_productview), R.id.order_summary_productname));
        View prices = d.findViewById(R.id.order_detail_pricesummaryview);
        assertTrue(((android.view.ViewGroup) prices).getChildCount() == 5);
        // The title holds comma-separated parts, and the second part is the street address.
        assertEquals("漕溪北路88号 1201室", text(d.findViewById(R.id.order_detail_address), R.id.item_detail_title).split(",")[1]);
        assertEquals("2015-06-01 12:30", text(d.findViewById(R.id.order_detail_excetptime), R.id.item_detail_detail));
        assertEquals("上海某某科技有限公司", text(d.findViewById(R.id.order_detail_invoice), R.id.item_detail_detail));
        assertEquals("货到付款", text(d.findViewById(R.id.order_detail_payment), R.id.item_detail_detail));
        assertEquals("少放辣", text(d.findViewById(R.id.order_detail_note), R.id.item_detail_detail));
    }

    @Test
    public void cancelFromTheListCancelsOnTheServer() {
        login(2);
        OrderBriefAdapter adapter = openOrdersTab();
        waitFor(() -> adapter.getCount() == 4);
        // Row 0 is the current order S2015060100003, and only its freshly inflated view is checked
        // for the cancel button.
        View row = adapter.getView(0, null, list);
        View cancel = row.findViewById(R.id.item_orderbrief_cancelorderbtn);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The cancel click asks for confirmation, and only the confirmed dialog sends the request.
        confirmDialog();
        waitFor(() -> "CANCELED".equals(status("S2015060100003")));
        // The cancelled order becomes historic, so the other current order moves to row 0. The
        // count stays at four.
        waitFor(() -> adapter.getCount() == 4 && "T2015060100001".equals(adapter.getItem(0).orderNumber));
        assertEquals("订单已取消", adapter.getItem(1).orderStatusName);
    }
}
