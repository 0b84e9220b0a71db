package com.i360r.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.i360r.client.AppTest;
import com.i360r.client.LoginActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the home/store/search tests: the device stands in Xujiahui (business area 1). */
abstract class HomeTestBase extends AppTest {

    @Before
    public void inXujiahui() {
        LocationClient.setDevicePosition(31.1885, 121.4365);
    }

    /** Lets looper time pass (list animations, delayed resets) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static ActivityController<MainTabActivity> mainScreen;
    static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Screens end with the test, so their fragments leave the event bus. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        screens.clear();
    }

    /** Looper time for a finished pull list to fold its header back (as a user's pause would). */
    static void rest() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    static MainTabActivity startMain() {
        mainScreen = Robolectric.buildActivity(MainTabActivity.class).setup();
        screens.add(mainScreen);
        return mainScreen.get();
    }

    static View tab(MainTabActivity main, int fragmentId) {
        return main.getSupportFragmentManager().findFragmentById(fragmentId).getView();
    }

    static ListView list(View root) {
        return (ListView) root.findViewById(R.id.pulllistview);
    }

    /** The adapter under the list's header and footer rows. */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Taps row i of the wrapped adapter as the list would report it. */
    static void tapRow(ListView list, int i) {
        int pos = list.getHeaderViewsCount() + i;
        list.performItemClick(null, pos, list.getAdapter().getItemId(pos));
    }

    static Intent nextIntent(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        ActivityController<T> c = Robolectric.buildActivity(expected, nextIntent(from, expected)).setup();
        screens.add(c);
        return c.get();
    }

    /** The login screen that from opened: the customer signs in there, it closes itself and ends. */
    static void loginThrough(Activity from, int customerId) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                nextIntent(from, LoginActivity.class)).setup();
        login(customerId);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** Signs the customer in as security/login does: the server knows the token, the app's session keeps it. */
    static void login(int customerId) {
        JsonObject c = server().find("customers", "id", customerId);
        c.addProperty("token", "tok" + customerId);
        UserLoginResponse r = new UserLoginResponse();
        r.token = "tok" + customerId;
        c.getAsJsonArray("favoriteStoreIds").forEach(e -> r.favoriteStoreIds.add(e.getAsInt()));
        UserSession.getInstance().setUserLoginResponse(r);
    }
}
