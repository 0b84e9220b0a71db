/*
 * Checks the points screen and its history. The balance is read once it loads, the exchange and
 * rule rows are tapped for their page URLs, and the history screen is checked for its rows and
 * header totals. A second test checks that history rows arrive 15 per page.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.i360r.client.CreditManagerActivity;
import com.i360r.client.NewCreditActivity;
import com.i360r.client.R;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.response.vo.Credit;

import org.junit.Test;

/** J57: points show the balance; exchange and rules open their pages; the history lists its entries, paged by 15. */
public class CreditTest extends UserTestBase {

    /**
     * Taps a row on the points screen and returns the URL handed to the browser screen it starts.
     */
    static String url(CreditManagerActivity points, int row) {
        points.findViewById(row).performClick();
        return nextIntent(points, WebBrowserActivity.class).getStringExtra("INTENT_START_URL");
    }

    @Test
    public void pointsPagesAndHistory() {
        login(1);
        CreditManagerActivity points = openRow(startMain(), R.id.usercenter_credit, CreditManagerActivity.class);
        TextView balance = points.findViewById(R.id.creditmanager_bonuspoints);
        // The balance arrives from the server after the screen opens, so the test waits for the
        // text to be non-empty before reading it.
        settle(() -> balance.getText().length() > 0);
        assertEquals("120", balance.getText().toString());
        // tok1 is the token that login(1) gives customer 1, and the exchange page gets it in its
        // query string.
        assertTrue(url(points, R.id.creditmanager_exchange).endsWith("/page/bonus/exchange.html?token=tok1"));
        assertTrue(url(points, R.id.creditmanager_rule).contains("/page/bonus/rule.html"));

        points.findViewById(R.id.creditmanager_info).performClick();
        NewCreditActivity history = next(points, NewCreditActivity.class);
        // Customer 1 starts with three history entries, and the newest is an exchange entry.
        loaded(history, 3);
        assertEquals("积分兑换", ((Credit) rows(list(history)).getItem(0)).typeName);
        assertEquals("150", text(history, R.id.header_creditlist_current_text));
        assertEquals("30", text(history, R.id.header_creditlist_used_text));
    }

    @Test
    public void historyComesInPagesOfFifteen() {
        login(1);
        JsonArray credits = server().find("customers", "id", 1).getAsJsonArray("credits");
        // Seventeen entries are added to the three the customer already has, making 20.
        for (int i = 0; i < 17; i++) {
            credits.add(server().obj("id", 10 + i, "typeName", "下单", "createTimeStr", "2015-05-01 10:00", "gainedPoints", 5));
        }
        CreditManagerActivity points = openRow(startMain(), R.id.usercenter_credit, CreditManagerActivity.class);
        points.findViewById(R.id.creditmanager_info).performClick();
        NewCreditActivity history = next(points, NewCreditActivity.class);
        loaded(history, 15);
        loadMore(history);
        // The first page holds 15 of the 20 entries, and the next load brings the remaining 5.
        assertEquals(20, loaded(history, 20).getCount());
    }
}
