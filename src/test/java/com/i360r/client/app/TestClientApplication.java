package com.i360r.client.app;

import com.i360r.client.bus.ServerUrls;
import com.i360r.client.manager.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import stubserver.StubServer;

/**
 * The app as Robolectric starts it in tests: each test gets fresh managers and a fresh stub server (or the one named
 * by the system property stub.url), set through the app's own base-URL setting before ClientApplication starts.
 */
public class TestClientApplication extends ClientApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        resetSingletons();
        String url = System.getProperty("stub.url");
        if (url == null) {
            try {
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

    /** Robolectric keeps static fields between tests; the app's singletons would keep the last test's context. */
    private static void resetSingletons() {
        String[] names = {"ApiManager", "AppConfig", "UserSession", "ImageManager", "SplashAdManager", "LocationManager",
                "CartManager", "MarketCart", "EventManager", "CheckoutManager"};
        for (String name : names) {
            try {
                Class<?> c = Class.forName("com.i360r.client.manager." + name);
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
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
