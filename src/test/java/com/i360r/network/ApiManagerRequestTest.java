/*
 * Sends one request through ApiManager to the stub server the test application started. The route
 * records the request's headers and token, then answers that the login is needed. The callback
 * records the thread it ran on and passes the error to showError. The test checks the error code,
 * the headers, the token, the toast and that the session ended.
 */
package com.i360r.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.app.TestClientApplication;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.HisOrderResponse;
import com.i360r.client.response.UserLoginResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** ApiManager's requests as the app sends them (to the base URL the app is set to): shbj-* headers, token, errors. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerRequestTest {

    StubServer server;
    Context context;
    /**
     * Route handlers run on the server's thread and the test reads the values on its own thread,
     * so the map is a concurrent one.
     */
    final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void up() {
        server = TestClientApplication.server;
        // Without a running server the test is skipped instead of failing.
        assumeNotNull(server);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void expiredLoginReachesCallbackAndEndsSession() throws Exception {
        server.route("services/rs/customer/order/search/history", req -> {
            seen.put("source", String.valueOf(req.header("shbj-source")));
            seen.put("version", String.valueOf(req.header("shbj-version")));
            seen.put("token", String.valueOf(req.param("token")));
            // needUser produces the same error the server gives for an unknown token: code 200006
            // with the expired-login message, as RequestTaskTest checks.
            return req.needUser();
        });
        UserLoginResponse login = new UserLoginResponse();
        login.token = "stale-token";
        UserSession.getInstance(context).setUserLoginResponse(login);
        final BaseException[] error = {null};
        final boolean[] onMain = {false};

        ApiManager.getInstance(context).fetchHistoryOrders(1, new ResponseCallback<HisOrderResponse>() {
            @Override
            public void onSuccess(HisOrderResponse response) {
            }

            @Override
            public void onError(BaseException e) {
                // Callbacks are expected on the main looper; the assertion below relies on this
                // flag.
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                error[0] = e;
                // showError shows the toast and ends the session; the last two assertions check
                // both.
                ApiManager.showError(context, e);
            }
        });
        // The reply is delivered through the main looper, so the test idles it up to 500 times
        // with 10 ms sleeps (about 5 s) until the error arrives.
        for (int i = 0; i < 500 && error[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(200006, error[0].code);
        assertTrue(onMain[0]);
        assertEquals("ANDROID", seen.get("source"));
        assertEquals("1.0", seen.get("version"));
        assertEquals("stale-token", seen.get("token"));
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
