package com.i360r.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.i360r.client.app.TestClientApplication;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Base of the app's tests: the stub server that this test's application started, and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server() {
        return TestClientApplication.server;
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from ApiManager's executor). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every HTTP call the app has made is answered and its reply handled (10 s max). */
    protected static void waitForReplies() {
        ThreadPoolExecutor http = TestClientApplication.httpExecutor();
        waitFor(() -> http.getActiveCount() == 0 && http.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Ends the test's screens, background work and server (TestClientApplication.finish). */
    @After
    public void stopServer() {
        TestClientApplication.finish();
    }
}
