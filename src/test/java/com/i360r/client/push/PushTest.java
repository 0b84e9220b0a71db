/*
 * Tests push handling by sending broadcasts straight to the app, the way the push receiver gets
 * them. Payloads are JSON strings whose custom_content carries an action_type and its parameters.
 * Plain messages should light the red dots on the me tab. Clicks should open the screen for each
 * action type. A boot broadcast should start the push service, which logs in again and reports the
 * binding to the server. After each broadcast the main looper is idled, so the receiver's work has
 * run before the asserts.
 */
package com.i360r.client.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.JsonObject;
import com.i360r.client.ActivityDetailActivity;
import com.i360r.client.AppTest;
import com.i360r.client.MainTabActivity;
import com.i360r.client.NewCouponActivity;
import com.i360r.client.NewOrderCommentActivity;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.R;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.manager.UserSession;
import com.i360r.client.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J67–J69: push messages as broadcasts to the manifest's receiver, as the push stand-in sends them. */
public class PushTest extends AppTest {

    /**
     * Customer 1 is logged in before every test, and the main looper is drained so that work
     * posted by the login is done.
     */
    @Before
    public void loggedIn() {
        login(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a plain push message whose custom content holds only the given action type.
     */
    void message(int type) {
        app().sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE,
                "{\"title\":\"t\",\"description\":\"d\",\"custom_content\":{\"action_type\":" + type + "}}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a notification click with the given custom content and returns the screen the app
     * started, read from the application's queue. A null custom content is also sent as is.
     */
    Intent click(String customContent) {
        app().sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_CLICK)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void messagesSetTheRedDotsOfTheMeTab() {
        // This preference is set before the main screen starts.
        AppUtils.savePrefBoolean(app(), "PREF_RECOMMEND", false);
        MainTabActivity main = startMain();
        View me = meTab(main);
        View meDot = main.findViewById(R.id.maintab_me_redpoint);
        assertFalse(meDot.isShown());
        // Pairs of an action type and the me-tab row whose dot it should light. Types 0, 3 and 6
        // all go to the order row.
        int[][] rows = {{4, R.id.usercenter_myactivity}, {5, R.id.usercenter_mycoupon}, {2, R.id.usercenter_feedback},
                {0, R.id.usercenter_myorder}, {3, R.id.usercenter_myorder}, {6, R.id.usercenter_myorder}};
        for (int[] row : rows) {
            // The new-order flag is cleared before each message, so each order-type message must
            // set it again for the dot to show.
            UserSession.getInstance().setHasNewOrderInfo(false);
            View dot = me.findViewById(row[1]).findViewById(R.id.usercenter_item_redcircle);
            message(row[0]);
            assertTrue("dot for action type " + row[0], dot.isShown());
        }
        assertTrue(meDot.isShown());
    }

    @Test
    public void tappedNotificationsOpenTheirScreens() {
        UserSession.getInstance().setHasNewOrderInfo(true);
        // A type-0 click opens the order detail as a takeaway order and clears the new-order flag.
        Intent order = click("{\"action_type\":0,\"orderNumber\":\"T100\"}");
        assertScreen(OrderDetailActivity.class, order);
        assertEquals("TAKEAWAY", order.getStringExtra("INTENT_ORDER_TYPE_CODE"));
        assertFalse(UserSession.getInstance().hasNewOrderInfo());
        // Type 3 opens the same detail screen, but with the supermarket type code.
        Intent market = click("{\"action_type\":3,\"orderNumber\":\"M100\"}");
        assertScreen(OrderDetailActivity.class, market);
        assertEquals("SUPERMARKET", market.getStringExtra("INTENT_ORDER_TYPE_CODE"));
        Intent web = click("{\"action_type\":1,\"url\":\"http://127.0.0.1/page/news.html\"}");
        assertScreen(WebBrowserActivity.class, web);
        assertEquals("http://127.0.0.1/page/news.html", web.getStringExtra("INTENT_START_URL"));
        // Type 2 opens the browser on the feedback page.
        assertTrue(click("{\"action_type\":2}").getStringExtra("INTENT_START_URL").contains("customer/feedback.html"));
        Intent activity = click("{\"action_type\":4,\"activityCode\":\"ACT001\"}");
        assertScreen(ActivityDetailActivity.class, activity);
        assertEquals("ACT001", activity.getStringExtra("INTENT_ACTIVITY_CODE"));
        assertScreen(NewCouponActivity.class, click("{\"action_type\":5}"));
        // Type 6 passes the delivery staff id on to the comment screen.
        Intent rate = click("{\"action_type\":6,\"orderNumber\":\"T100\",\"deliveryStaffId\":1,\"orderTypeCode\":\"TAKEAWAY\"}");
        assertScreen(NewOrderCommentActivity.class, rate);
        assertEquals(1, rate.getIntExtra("INTENT_DELIVERYMAN_ID", 0));
        // A click with no custom content falls back to the main screen.
        assertScreen(MainTabActivity.class, click(null));
    }

    @Test
    public void bindingLogsInAgainAndSendsTheChannel() {
        // The boot broadcast makes the app start PushService. The service is then created by hand,
        // because Robolectric only records the start.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PushService.class, service).create();
        JsonObject u = server().find("customers", "id", 1);
        // The customer record gets both values only after the service has bound and logged in
        // again, so the test waits for both.
        waitFor(() -> u.has("pushChannelId") && u.has("lastLoginTime"));
        UserSession session = UserSession.getInstance();
        assertEquals(session.loginAccount, u.get("pushUserId").getAsString());
        assertEquals(session.loginPassword, u.get("pushChannelId").getAsString());
        assertEquals("tok1", session.getToken());
    }
}
