/*
 * Covers the actions on an order's detail screen for customer 2: the status timeline and courier
 * contact, cancelling, hurrying, paying later, ordering again, opening the store, the complaint
 * page and sharing. Each test opens a detail screen through the OrdersTestBase helpers and taps
 * one control. It then checks the started intent, the dialog, or the order as the server holds it.
 * advance moves an order one status step along on the server. locatedInArea1 sets the located
 * business area that ordering again and opening a store depend on.
 */
package com.i360r.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.i360r.client.DelivererHomeActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.OrderStatusActivity;
import com.i360r.client.PayResultActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.bus.ServerUrls;
import com.i360r.client.fragment.ShareFragment;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.LocationManager;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J37-J45 from an order's detail screen. */
public class OrderDetailTest extends OrdersTestBase {

    /** The two screens opened one above the other (the main tabs below the store); returns the upper one's intent. */
    private static Intent started(android.app.Activity from, Class<?> below, Class<?> above) {
        // The two intents can arrive in either order, so the upper one is found by class name and
        // the other must then be the lower screen.
        Intent a = nextStarted(from), b = nextStarted(from), top = a.getComponent().getClassName().equals(above.getName()) ? a : b;
        assertEquals(below.getName(), (top == a ? b : a).getComponent().getClassName());
        assertEquals(above.getName(), top.getComponent().getClassName());
        return top;
    }

    /** The business area the app located the user in (area 1), as the home screen keeps it. */
    private static void locatedInArea1() {
        LocationManager lm = LocationManager.getInstance();
        // The LocationManager is created with the app only when it has no context yet, so an
        // earlier setup is kept.
        if (lm.context == null) {
            lm.create(app());
        }
        locatedIn(1, "徐家汇");
    }

    @Test
    public void statusTimelineFollowsTheServerAndCourierCanBeReachedAndCalled() {
        login(2);
        OrderDetailActivity d = detail("T2015060100001", "TAKEAWAY");
        // Four status steps bring the order to the courier collecting it, which shows as the third
        // timeline row.
        for (int i = 0; i < 4; i++) {
            advance("T2015060100001");
        }
        d.findViewById(R.id.order_detail_status).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        OrderStatusActivity st = open(OrderStatusActivity.class, nextStarted(d));
        ViewGroup rows = (ViewGroup) st.findViewById(R.id.orderstatus_rootview);
        assertEquals("配送员正在取餐", text(rows.getChildAt(2), R.id.order_status_name));
        // The second row shows no time.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.order_status_datetime).getVisibility());
        // Tapping the courier's number starts an ACTION_CALL intent with a tel: URI.
        rows.getChildAt(2).findViewById(R.id.order_status_mobile).performClick();
        Intent call = nextStarted(st);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        rows.getChildAt(2).findViewById(R.id.order_status_deliveryman).performClick();
        waitFor(() -> shadowOf(st).peekNextStartedActivity() != null);
        // The courier's home screen shows a name and a delivered count taken from the server.
        DelivererHomeActivity home = open(DelivererHomeActivity.class, nextStarted(st));
        assertEquals("王师傅", text(home, R.id.delivererhome_name));
        assertEquals("1500单", text(home, R.id.delivererhome_deliveredcount));
    }

    @Test
    public void cancelFromTheDetailCancelsOnTheServer() {
        login(2);
        OrderDetailActivity d = detail("T2015060100001", "TAKEAWAY");
        d.findViewById(R.id.order_detail_cancelorderbtn).performClick();
        confirmDialog();
        // Both the server's status and the screen's title must change, and the cancel button is
        // hidden afterwards.
        waitFor(() -> "CANCELED".equals(status("T2015060100001")));
        waitFor(() -> "订单已取消".equals(text(d.getWindow().getDecorView(), R.id.order_detail_statustitle)));
        assertEquals(View.GONE, d.findViewById(R.id.order_detail_cancelorderbtn).getVisibility());
    }

    @Test
    public void hurryingReachesTheServerAndSaysSo() {
        login(2);
        // After two status steps, the remind button is visible and enabled.
        advance("T2015060100001");
        advance("T2015060100001");
        OrderDetailActivity d = detail("T2015060100001", "TAKEAWAY");
        View remind = d.findViewById(R.id.order_detail_remindbtn);
        assertTrue(remind.getVisibility() == View.VISIBLE && remind.isEnabled());
        remind.performClick();
        waitToast("催单成功");
        // The server records one reminder, and the button is disabled afterwards.
        assertEquals(1, order("T2015060100001").get("reminderCount").getAsInt());
        waitFor(() -> !remind.isEnabled());
    }

    @Test
    public void payingLaterGoesThroughWeChatWhichAnswersUnpaid() {
        login(2);
        OrderDetailActivity d = detail("S2015060100003", "SUPERMARKET");
        d.findViewById(R.id.order_detail_paynowbtn).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        // Paying later opens the result screen, and the order stays WAITING_PAYMENT.
        assertScreen(PayResultActivity.class, nextStarted(d));
        assertEquals("WAITING_PAYMENT", status("S2015060100003"));
    }

    @Test
    public void orderAgainFillsTheCartOrOffersToSwitchArea() {
        login(2);
        // With area 1 located, ordering again opens the store with the order cloned into it
        // instead of asking to switch.
        locatedInArea1();
        OrderDetailActivity d = detail("T2015053100002", "TAKEAWAY");
        d.findViewById(R.id.order_detail_buyagain).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent home = started(d, MainTabActivity.class, TakeawayHomeActivity.class);
        // The cloned order travels in the intent as JSON text.
        assertTrue(home.getStringExtra("INTENT_CLONE_RESPONSE").contains("\"name\":\"牛肉面\""));
        // A copy of the intent is opened, so the original stays available for the recreation
        // below.
        TakeawayHomeActivity store = open(TakeawayHomeActivity.class, new Intent(home));
        settle(() -> products(store).getGroupCount() > 0);
        // Group 2, child 1 is a dish that is not in the cloned order.
        tap(row(store, 2, 1), R.id.item_product_increasebtn); // 凉拌黄瓜 joins the cloned dishes
        // Android brings the screen back with its first intent and saved state (its process was ended meanwhile):
        Robolectric.buildActivity(TakeawayHomeActivity.class, home).create(new Bundle());
        // The hand-added product is still in the cart after recreation, so the intent's clone is
        // not applied over it again.
        assertNotNull(CartManager.getInstance().getCartItem("1014")); // the cart stays as the user left it

        // This order's store lies in another area, so ordering again asks first and then opens
        // that store's page.
        OrderDetailActivity other = detail("T2015052000004", "TAKEAWAY");
        other.findViewById(R.id.order_detail_buyagain).performClick();
        // Waits for a dialog that has a confirm button, not just any dialog that is showing.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dialog_confirmbtn) != null);
        confirmDialog();
        Intent switched = started(other, MainTabActivity.class, TakeawayHomeActivity.class);
        assertTrue(switched.getStringExtra("INTENT_STOREBRIEF").contains("粤式茶餐厅"));
    }

    @Test
    public void orderAgainWithNoLocatedAreaOffersToSwitch() {
        login(2);
        // A freshly created LocationManager has no located area, and ordering again must then
        // offer to switch.
        LocationManager.getInstance().create(app());
        OrderDetailActivity d = detail("T2015053100002", "TAKEAWAY");
        d.findViewById(R.id.order_detail_buyagain).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dialog_confirmbtn) != null);
    }

    @Test
    public void storeButtonOpensTheOrdersStore() {
        login(2);
        locatedInArea1();
        OrderDetailActivity d = detail("T2015060100001", "TAKEAWAY");
        d.findViewById(R.id.order_detail_store).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent store = started(d, MainTabActivity.class, TakeawayHomeActivity.class);
        // The store brief passed to the store page carries store 101's id.
        assertTrue(store.getStringExtra("INTENT_STOREBRIEF").contains("\"id\":101"));
    }

    @Test
    public void complaintButtonOpensTheComplaintPageOfTheOrder() throws Exception {
        login(2);
        OrderDetailActivity d = detail("T2015060100001", "TAKEAWAY");
        d.findViewById(R.id.order_detail_complainbtn).performClick();
        Intent web = nextStarted(d);
        assertScreen(WebBrowserActivity.class, web);
        String url = web.getStringExtra("INTENT_START_URL");
        // The complaint link is built on the app's base URL with a query string.
        assertTrue(url.startsWith(ServerUrls.BASE_URL_I360R + "customer/feedback.html?"));
        // Swapping the base URL for the local server's address and port lets the test fetch the
        // page.
        String page = url.replace(ServerUrls.BASE_URL_I360R, "http://127.0.0.1:" + server().port() + "/");
        try (InputStream in = new URL(page).openStream()) {
            // The page text names the order being complained about.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("投诉订单：T2015060100001"));
        }
    }

    @Test
    public void shareButtonOpensTheSharePanel() {
        login(2);
        OrderDetailActivity d = detail("T2015053100002", "TAKEAWAY");
        View share = d.findViewById(R.id.order_detail_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        ShareFragment panel = (ShareFragment) d.getSupportFragmentManager().findFragmentById(R.id.order_detail_sharefragment);
        // The share panel starts collapsed; tapping share expands it with a link that ends in this
        // order's number.
        assertFalse(panel.expanded);
        share.performClick();
        assertTrue(panel.expanded);
        assertTrue(panel.shareData.url.endsWith("orderNumber=T2015053100002"));
    }
}
