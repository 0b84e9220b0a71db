/*
 * Checks where the feedback rows lead. When logged in with an unread reply, the page opens on its
 * reply tab and the unread flag is cleared. When logged out, the row goes to the feedback agent
 * and starts no screen, as seen through the log and the started-activity queue.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.manager.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** J63: feedback opens the feedback page, on the reply tab when a reply is unread; logged out, the feedback agent. */
public class FeedbackTest extends UserTestBase {

    /**
     * Taps a row on the Me tab and returns the URL passed to the browser screen.
     */
    static String open(MainTabActivity main, int row) {
        meTab(main).findViewById(row).performClick();
        return nextIntent(main, WebBrowserActivity.class).getStringExtra("INTENT_START_URL");
    }

    @Test
    public void unreadReplyOpensTheReplyTab() {
        login(1);
        UserSession.getInstance().setHasNewFeedback(true);
        String url = open(startMain(), R.id.usercenter_feedback);
        // The URL is passed as the failure message, so a failing check shows the actual URL.
        assertTrue(url, url.contains("customer/feedback.html?") && url.contains("tab=1") && url.contains("token=tok1"));
        // Opening the page must have cleared the unread-reply flag set just before.
        assertFalse(UserSession.getInstance().hasNewFeedback());
    }

    /** Logged out, the row opens the feedback agent's screen (its stand-in has none and only logs), not the page. */
    @Test
    public void loggedOutUserOpensTheFeedbackAgent() {
        MainTabActivity main = startMain();
        meTab(main).findViewById(R.id.usercenter_unlogin_feedback).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("FeedbackAgent").size());
        // No screen may have been started from the main screen, which shows the page was not
        // opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
