/*
 * Drives RequestTask's GET and POST subclasses directly against a stub server started on a free
 * port for each test. run attaches a callback, runs the task on the app's HTTP executor and idles
 * the main looper until the callback has run. The tests check what reaches the server (method,
 * headers, JSON body), how replies are parsed, how each kind of failure maps to a BaseException
 * code, and how NetworkUtils.sign builds its signature.
 */
package com.i360r.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.i360r.client.manager.vo.SearchPlaceData;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.SearchPlaceResponse;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * A plain Application is used instead of the app's own, so no app start-up runs and each test sets
 * up its own server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTaskTest {

    StubServer server;
    String base;
    final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void up() throws Exception {
        // Port 0 lets the server pick any free port; base is then built from the port it actually
        // got.
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void down() {
        server.stop();
    }

    /**
     * Holds whichever callback ran, with the thread it ran on, so tests can check success and
     * failure the same way.
     */
    static final class Outcome<T> {
        T response;
        BaseException error;
        boolean onMainThread;
    }

    /** Runs the task on the app's executor and idles the main looper until the callback ran. */
    static <T extends BaseResponse> Outcome<T> run(RequestTask<T> task) throws InterruptedException {
        final Outcome<T> o = new Outcome<>();
        // An array, because the anonymous callback cannot reassign a local; the polling loop reads
        // it.
        final boolean[] done = {false};
        task.setCallback(new ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                o.response = response;
                o.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                done[0] = true;
            }

            @Override
            public void onError(BaseException e) {
                o.error = e;
                o.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                done[0] = true;
            }
        });
        // The task runs off the main thread; its result comes back through the main looper, which
        // the loop below drains.
        HttpClientFactory.newExecutor().execute(task);
        // Up to 500 idles with 10 ms sleeps, about 5 seconds, before giving up.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails here instead of later with a null response or error if no callback arrived in
        // time.
        assertTrue("callback ran", done[0]);
        return o;
    }

    @Test
    public void getSendsParamsAndHeadersAndParsesReplyOnMainThread() throws Exception {
        server.route("services/rs/location/businessArea/geolocation", req -> {
            seen.put("method", req.method);
            seen.put("source", String.valueOf(req.header("shbj-source")));
            return server.locate(req.dblParam("longitude", 0), req.dblParam("latitude", 0));
        });
        RequestParams params = new RequestParams();
        params.put("longitude", 121.4737);
        params.put("latitude", 31.2304);
        GetRequest<LocationResponse> task = new GetRequest<>(RuntimeEnvironment.getApplication(),
                base + "services/rs/location/businessArea/geolocation", params, LocationResponse.class);
        // The header is set on the request itself, so the server's recorded source shows that
        // added headers are sent.
        task.getRequest().addHeader("shbj-source", "ANDROID");

        Outcome<LocationResponse> o = run(task);

        assertNull(o.error);
        assertTrue(o.onMainThread);
        // The server's locate answer for these coordinates is business area 2; the address shows
        // that the Chinese text survives parsing.
        assertEquals(2, o.response.businessAreaId);
        assertEquals("人民广场", o.response.detailAddress);
        assertEquals("GET", seen.get("method"));
        assertEquals("ANDROID", seen.get("source"));
    }

    @Test
    public void postSendsObjectAsJson() throws Exception {
        server.route("services/rs/location/place/search", req -> {
            seen.put("type", req.header("Content-Type"));
            // The raw body is kept so the exact JSON text can be compared below.
            seen.put("body", req.body().toString());
            JsonObject r = new JsonObject();
            r.add("places", server.list("places"));
            return r;
        });
        PostRequest<SearchPlaceResponse> task = new PostRequest<>(RuntimeEnvironment.getApplication(),
                base + "services/rs/location/place/search", new SearchPlaceData(1, "广场"), SearchPlaceResponse.class);

        Outcome<SearchPlaceResponse> o = run(task);

        assertNull(o.error);
        assertEquals("港汇恒隆广场", o.response.places.get(0).placeName);
        assertTrue(seen.get("type").startsWith("application/json"));
        // The comparison is on the exact text, so the field order, placeKeyWord before cityId, and
        // unescaped Chinese are both part of what is checked.
        assertEquals("{\"placeKeyWord\":\"广场\",\"cityId\":1}", seen.get("body"));
    }

    @Test
    public void failuresReachCallbackAsBaseException() throws Exception {
        RequestParams params = new RequestParams();
        // A token the server does not know makes the history route answer with the expired-login
        // error.
        params.put("token", "no-such-customer");
        Outcome<BaseResponse> expired = run(new GetRequest<>(RuntimeEnvironment.getApplication(),
                base + "services/rs/customer/order/search/history", params, BaseResponse.class));
        assertEquals(200006, expired.error.code);
        assertEquals("登录已过期", expired.error.message);
        assertTrue(expired.onMainThread);

        Outcome<BaseResponse> missing = run(new GetRequest<>(RuntimeEnvironment.getApplication(),
                base + "services/rs/no/such/path", null, BaseResponse.class));
        // An HTTP failure's code is CE_HTTP_ERROR plus the status, so a missing path gives
        // CE_HTTP_ERROR + 404.
        assertEquals(BaseException.CE_HTTP_ERROR + 404, missing.error.code);

        server.page("page.html", req -> "<html></html>");
        Outcome<BaseResponse> notJson = run(new GetRequest<>(RuntimeEnvironment.getApplication(),
                base + "page.html", null, BaseResponse.class));
        // A page that returns HTML instead of JSON fails at decoding, not at the HTTP level.
        assertEquals(BaseException.CE_JSONDECODE_FAILED, notJson.error.code);

        // The server is stopped last because the earlier requests still need it; the next request
        // then cannot connect.
        server.stop();
        Outcome<BaseResponse> down = run(new GetRequest<>(RuntimeEnvironment.getApplication(),
                base + "services/rs/location/city", null, BaseResponse.class));
        assertEquals(BaseException.CE_NETWORK_UNAVAILABLE, down.error.code);
        // A network failure delivers only the error; no response object is set.
        assertNull(down.response);
    }

    @Test
    public void signIsMd5OfSortedParamsAndKey() throws Exception {
        RequestParams a = new RequestParams();
        // a and b hold the same two entries put in opposite order, so matching signatures show
        // that entry order does not matter.
        a.put("ts", 1400000000000L);
        a.put("token", "abc");
        RequestParams b = new RequestParams();
        b.put("token", "abc");
        b.put("ts", 1400000000000L);
        // The expected text is the entries sorted by name, joined as name=value with "&", with the
        // key appended directly: token=abc&ts=1400000000000 followed by KEY.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("token=abc&ts=1400000000000KEY".getBytes("UTF-8"));
        // BigInteger drops leading zeros, so %032x pads the digest back to 32 hex digits.
        String expected = String.format("%032x", new BigInteger(1, md5));

        assertEquals(expected, NetworkUtils.sign(a, "KEY"));
        assertEquals(expected, NetworkUtils.sign(b, "KEY"));
        // The same entries signed with another key must give a different signature.
        assertTrue(!expected.equals(NetworkUtils.sign(a, "OTHER")));
    }
}
