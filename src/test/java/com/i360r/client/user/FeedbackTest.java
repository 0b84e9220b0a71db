package com.i360r.client.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.manager.UserSession;

import org.junit.Test;

/** J63: feedback opens the feedback page, on the reply tab when a reply is unread, logged in or out. */
public class FeedbackTest extends UserTestBase {

    static String open(MainTabActivity main, int row) {
        meTab(main).findViewById(row).performClick();
        return nextIntent(main, WebBrowserActivity.class).getStringExtra("INTENT_START_URL");
    }

    @Test
    public void unreadReplyOpensTheReplyTab() {
        login(1);
        UserSession.getInstance().setHasNewFeedback(true);
        String url = open(startMain(), R.id.usercenter_feedback);
        assertTrue(url, url.contains("customer/feedback.html?") && url.contains("tab=1") && url.contains("token=tok1"));
        assertFalse(UserSession.getInstance().hasNewFeedback());
    }

    @Test
    public void loggedOutUserOpensTheFeedbackPage() {
        String url = open(startMain(), R.id.usercenter_unlogin_feedback);
        assertTrue(url, url.contains("customer/feedback.html?") && url.contains("tab=0") && !url.contains("token=tok"));
    }
}
