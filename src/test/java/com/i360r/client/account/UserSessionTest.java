/*
 * Checks UserSession's state directly, without screens. Setting a login reply logs in, stores the
 * reply in preferences and adds a push tag. A reply already in preferences is read back by the
 * fresh session. Setting null logs out, clears the unread flags and removes the tag.
 */
package com.i360r.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.util.AppUtils;

import org.junit.Test;

/** UserSession's log-in and log-out state: memory, the stored reply, push tags and unread flags. */
public class UserSessionTest extends AccountTestBase {

    /**
     * favoriteStoreIds is null so the first test can show that the session turns a missing list
     * into an empty one.
     */
    static UserLoginResponse reply(String token) {
        UserLoginResponse r = new UserLoginResponse();
        r.token = token;
        r.favoriteStoreIds = null;
        return r;
    }

    @Test
    public void loginIsKeptAndSetsThePushTags() {
        Context app = app();
        UserSession session = UserSession.getInstance();
        session.setUserLoginResponse(reply("t1"));
        assertTrue(session.isLoggedIn());
        assertEquals("t1", session.getToken());
        assertTrue(session.getUserLoginResponse().favoriteStoreIds.isEmpty());
        // The reply is also kept in shared preferences under this key.
        assertEquals("t1", ((UserLoginResponse) AppUtils.getPrefObject(app, "pref_user_login_response", UserLoginResponse.class)).token);
        assertTrue(PushManager.getTags().contains("NOTIFICATION_ORDERSTATUS"));
    }

    @Test
    public void loginStoredByAnEarlierRunIsReadBack() {
        // Saving under the same key before the session is first used acts as an earlier run, so
        // the token can only come from preferences.
        AppUtils.savePrefObject(app(), "pref_user_login_response", reply("t2"));
        assertEquals("t2", UserSession.getInstance().getToken());
    }

    @Test
    public void logoutClearsTheSessionFlagsAndPushTags() {
        UserSession session = UserSession.getInstance();
        session.setUserLoginResponse(reply("t3"));
        session.setHasNewOrderInfo(true);
        session.setHasNewFeedback(true);
        session.setHasNewActivity(true);
        // Setting null is the logout path.
        session.setUserLoginResponse(null);
        assertFalse(session.isLoggedIn());
        assertNull(session.getToken());
        assertFalse(session.hasNewOrderInfo() || session.hasNewFeedback() || session.hasNewActivity());
        assertFalse(PushManager.getTags().contains("NOTIFICATION_ORDERSTATUS"));
    }
}
