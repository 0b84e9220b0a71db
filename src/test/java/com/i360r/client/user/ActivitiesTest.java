/*
 * Tests the activities screens: the list and its paging, the detail page, sharing to WeChat and
 * the login prompt shown when logged out. WXAPIFactory stands for the WeChat SDK. A test sets
 * which app it reports as installed and reads the last request sent to it. The server counts hits
 * on the share-report path. A share is reported only after WeChat accepts it, so a missing WeChat
 * leaves that count at zero.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.i360r.client.ActivitiesActivity;
import com.i360r.client.ActivityDetailActivity;
import com.i360r.client.LoginActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

/** J61: activities are listed and paged; one opens with its page and is shared through WeChat; logged out, login is offered. */
public class ActivitiesTest extends UserTestBase {

    /**
     * The installed-app setting is static, so it is reset after every test to keep one test's
     * WeChat out of the next.
     */
    @After
    public void noWeChat() {
        WXAPIFactory.setInstalledApp(0);
    }

    /**
     * The path the app calls to report a share to the server.
     */
    static final String SHARED = "services/rs/customer/activity/share/marketing";

    @Test
    public void activityOpensAndIsSharedForACoupon() {
        // A non-zero value makes WeChat count as installed for this test only.
        WXAPIFactory.setInstalledApp(0x21020001);
        login(1);
        UserSession.getInstance().setHasNewActivity(true);
        ActivitiesActivity list = openRow(startMain(), R.id.usercenter_myactivity, ActivitiesActivity.class);
        // Opening the list clears the new-activity flag.
        assertFalse(UserSession.getInstance().hasNewActivity());
        loaded(list, 2);
        tapRow(list(list), 0);
        ActivityDetailActivity detail = next(list, ActivityDetailActivity.class);
        WebView page = detail.findViewById(R.id.activitydetail_webview);
        settle(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/activity/ACT001.html"));
        View share = detail.findViewById(R.id.header_rightbtn1);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // For a logged-in user, sharing does not show the login choice.
        assertEquals(View.GONE, detail.findViewById(R.id.share_login).getVisibility());

        detail.findViewById(R.id.share_weixin_friend).performClick();
        // The share is sent to WeChat as a chat message, and the report to the server follows
        // once.
        settle(() -> server().hits(SHARED) == 1);
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals("新用户立减10元", sent.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        // The customer record is expected to hold four coupons after the share is reported.
        assertEquals(4, server().find("customers", "id", 1).getAsJsonArray("coupons").size());
    }

    @Test
    public void withoutWeChatNothingIsReported() {
        login(1);
        ActivitiesActivity list = openRow(startMain(), R.id.usercenter_myactivity, ActivitiesActivity.class);
        loaded(list, 2);
        tapRow(list(list), 0);
        ActivityDetailActivity detail = next(list, ActivityDetailActivity.class);
        WebView page = detail.findViewById(R.id.activitydetail_webview);
        settle(() -> shadowOf(page).getLastLoadedUrl() != null); // the detail reply is in (the button shows from the start)
        assertEquals(View.VISIBLE, detail.findViewById(R.id.header_rightbtn1).getVisibility());
        detail.findViewById(R.id.share_weixin_friendcircle).performClick();
        // With no WeChat installed, the click only shows a toast, and nothing reaches the share
        // path.
        settle(() -> "请先安装微信".equals(toast()));
        assertEquals(0, server().hits(SHARED));
    }

    @Test
    public void loggedOutUserIsOfferedTheLogin() {
        // Opening the detail without logging in.
        ActivityDetailActivity.start(app(), "ACT002");
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        WebView page = detail.findViewById(R.id.activitydetail_webview);
        settle(() -> shadowOf(page).getLastLoadedUrl() != null); // the reply is handled, not only received
        assertEquals(1, server().hits("services/rs/activity/detail/marketing"));
        // Logged out, the share button stays hidden, and a login row is shown in its place.
        assertEquals(View.GONE, detail.findViewById(R.id.header_rightbtn1).getVisibility());
        View login = detail.findViewById(R.id.share_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        nextIntent(detail, LoginActivity.class);
    }

    @Test
    public void activitiesArePaged() {
        login(1);
        JsonArray all = server().list("activities");
        // Fifteen ended activities are added to the two in the data, for 17 in all.
        for (int i = 0; i < 15; i++) all.add(server().obj("code", "X" + i, "title", "活动" + i, "url", "@/x.html", "ended", true));
        ActivitiesActivity list = openRow(startMain(), R.id.usercenter_myactivity, ActivitiesActivity.class);
        // The first page shows 15 rows, and loading more brings the total to 17.
        loaded(list, 15);
        loadMore(list);
        assertEquals(17, loaded(list, 17).getCount());
    }
}
