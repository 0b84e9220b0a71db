/*
 * Runs as the app's Application in Robolectric tests so every test starts from a clean process
 * state. onCreate first ends what the earlier test left running, clears the listed singletons,
 * restores the listed statics and starts a lifecycle tracker. Only then does it point the app at a
 * new stub server, or the one in stub.url, and run the app's own onCreate. LIVE is what lets
 * finish pause, stop and destroy screens in reverse order. FIRST keeps each static's value from
 * the first run so later runs can put it back.
 */
package com.i360r.client.app;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import com.i360r.client.bus.ServerUrls;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/**
 * The app as Robolectric starts it in tests: each test gets fresh managers and a fresh stub server (or the one named
 * by the system property stub.url), set through the app's own base-URL setting before ClientApplication starts.
 */
public class TestClientApplication extends ClientApplication {

    /**
     * The server this run started. It is null when stub.url names another one, and after finish
     * has stopped it.
     */
    public static StubServer server;

    /** Screens of this test not yet destroyed, with how far they got: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> LIVE = new LinkedHashMap<>();

    /** First values of the process-wide statics that tests or screens change (see resetStatics). */
    private static final Map<Field, Object> FIRST = new HashMap<>();

    @Override
    public void onCreate() {
        LIVE.clear(); // screens of a test that did not end through AppTest belong to its own run
        // LIVE is already empty here, so this call only stops background work and any server an
        // earlier test left running.
        finish();
        resetSingletons();
        resetStatics();
        // Records each screen's stage so finish knows which callbacks it still owes. Pause and
        // stop step the stage back, and destroy removes the screen.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { LIVE.put(a, 1); }
            @Override public void onActivityStarted(Activity a) { LIVE.put(a, 2); }
            @Override public void onActivityResumed(Activity a) { LIVE.put(a, 3); }
            @Override public void onActivityPaused(Activity a) { LIVE.put(a, 2); }
            @Override public void onActivityStopped(Activity a) { LIVE.put(a, 1); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { LIVE.remove(a); }
        });
        String url = System.getProperty("stub.url");
        if (url == null) {
            try {
                // Port 0 lets the system pick a free port; the URL below is built from the port
                // actually bound.
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            url = "http://127.0.0.1:" + server.port() + "/";
        }
        AppConfig.setBaseUrl(this, url);
        // The web pages' host (feedback, help) has no setting of its own: it is pointed at this machine too.
        ServerUrls.BASE_URL_I360R = url;
        super.onCreate();
    }

    /**
     * Ends what the test left running, so nothing of it reaches the next test on the shared main looper: its screens
     * (the home banner's timer posts until the screen pauses), the HTTP calls on ApiManager's executor and the image
     * loads of the process-wide ImageLoader (both post their results to the main looper), and its stub server.
     */
    public static void finish() {
        // Newest screens first. LIVE is a LinkedHashMap, and put on a key it already holds keeps
        // the first order, so a screen opened from main is destroyed before main.
        List<Activity> open = new ArrayList<>(LIVE.keySet());
        Collections.reverse(open);
        // Instrumentation is fetched only when a screen is open, so a call with LIVE empty never
        // touches the activity thread.
        Instrumentation in = open.isEmpty() ? null
                : ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation");
        for (Activity a : open) {
            int step = LIVE.get(a);
            // Each screen gets the callbacks it would get on a device. A screen at stage 3 gets
            // pause, stop and destroy; one at stage 1 gets only destroy.
            if (step == 3) in.callActivityOnPause(a);
            // The stop goes through Activity's hidden performStop, reached by reflection with a
            // boolean and a reason string.
            if (step >= 2) ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                    ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "test end"));
            in.callActivityOnDestroy(a);
        }
        LIVE.clear();
        // Calls under way end against the live server (an HttpServer stopped first can leave a call unanswered).
        try {
            // shutdownNow interrupts running calls and drops queued ones; await then waits up to
            // 10 s for the rest. A null executor means the app never made its ApiManager.
            ExecutorService http = httpExecutor();
            if (http != null) http.shutdownNow();
            await(http);
            ImageLoader images = ImageLoader.getInstance();
            if (images.isInited()) {
                // The loader's engine and executors are private fields, so reflection reaches
                // them. The distributor is shut down and awaited first so it queues no more tasks.
                // destroy then ends the loader, and both task executors are awaited.
                Object engine = ReflectionHelpers.getField(images, "engine");
                ExecutorService distributor = ReflectionHelpers.getField(engine, "taskDistributor");
                distributor.shutdownNow();
                await(distributor);
                images.destroy();
                await(ReflectionHelpers.getField(engine, "taskExecutor"));
                await(ReflectionHelpers.getField(engine, "taskExecutorForCachedImages"));
            }
        } finally {
            // The server is stopped in finally so it stops even when a wait throws. It is set to
            // null so a second finish skips it.
            if (server != null) {
                server.stop();
                server = null;
            }
        }
    }

    /** The executor ApiManager runs the app's HTTP calls on (null before the app made its ApiManager). */
    public static ThreadPoolExecutor httpExecutor() {
        // Reads ApiManager's private static instance and then that object's executor field.
        Object api = ReflectionHelpers.getStaticField(ApiManager.class, "instance");
        return api == null ? null : ReflectionHelpers.getField(api, "executor");
    }

    private static void await(ExecutorService executor) {
        try {
            // A null executor counts as done. One still busy after 10 s fails the run rather than
            // letting its results land in the next test.
            if (executor != null && !executor.awaitTermination(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("background work still running 10 s after the test");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Statics of the app's screens and of the SDK stand-ins (device position, WeChat app, push tags, update listener)
     * go back to their first values (the stand-ins' fixed collections are emptied); a singleton created with its class
     * is replaced by a fresh one.
     */
    private static void resetStatics() {
        // Only these classes are reset; statics of any other class keep their values across tests.
        // A name that does not load throws an IllegalStateException.
        String[] names = {"com.i360r.client.manager.AppConfig", "com.i360r.client.manager.CheckoutManager",
                "com.i360r.client.manager.WeixinPayManager", "com.i360r.client.BaseActivity",
                "com.i360r.client.TakeawayHomeActivity", "com.baidu.location.LocationClient",
                "com.baidu.android.pushservice.PushManager", "com.tencent.mm.sdk.openapi.WXAPIFactory",
                "com.umeng.update.UmengUpdateAgent"};
        try {
            for (String name : names) {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Instance fields and synthetic fields are skipped.
                    if (!Modifier.isStatic(m) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    Object v = f.get(null);
                    // Final fields cannot be reassigned. The app's own final fields are left
                    // alone; the SDK classes' final collections and maps are emptied in place.
                    if (Modifier.isFinal(m)) {
                        if (name.startsWith("com.i360r.")) continue;
                        if (v instanceof Collection) ((Collection<?>) v).clear();
                        if (v instanceof Map) ((Map<?, ?>) v).clear();
                    } else if (!FIRST.containsKey(f)) {
                        FIRST.put(f, v);
                    } else if (f.getType() == c && v != null) {
                        Constructor<?> k = c.getDeclaredConstructor();
                        k.setAccessible(true);
                        f.set(null, k.newInstance());
                    } else {
                        f.set(null, FIRST.get(f));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric keeps static fields between tests; the app's singletons would keep the last test's context. */
    private static void resetSingletons() {
        String[] names = {"ApiManager", "AppConfig", "UserSession", "ImageManager", "SplashAdManager", "LocationManager",
                "CartManager", "MarketCart", "EventManager", "CheckoutManager"};
        for (String name : names) {
            try {
                Class<?> c = Class.forName("com.i360r.client.manager." + name);
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Only non-final object fields are cleared. Outside AppConfig, a field is
                    // cleared only if its type is its own class; in AppConfig every such field is
                    // cleared. Primitives keep their values.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                            && (f.getType() == c || name.equals("AppConfig"))) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
