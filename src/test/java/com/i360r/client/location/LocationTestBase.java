package com.i360r.client.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.i360r.client.AppTest;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.response.vo.UserInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the location tests: the main screen, its Home tab, dialogs and the screens it opens. */
abstract class LocationTestBase extends AppTest {

    static final String GEO = "services/rs/location/businessArea/geolocation";

    static int firstDialog;

    @Before
    public void noDevicePosition() {
        LocationClient.clearDevicePosition();
        firstDialog = ShadowDialog.getShownDialogs().size();
    }

    /** Like waitFor, but the main looper's clock also moves on (animations, delayed posts), 20 ms a turn. */
    static void await(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Logs customer 1 in as a login reply would leave the app (server token, saved session). */
    static void login() {
        server().find("customers", "id", 1).addProperty("token", "tok-loc");
        UserLoginResponse r = new UserLoginResponse();
        r.token = "tok-loc";
        r.customer = new UserInfo();
        r.customer.name = "张三";
        r.customer.mobile = "13800000001";
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUserLoginResponse(r);
    }

    static MainTabActivity startMain() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    static View homeView(MainTabActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.maintab_home).getView();
    }

    static String homeTitle(MainTabActivity main) {
        return ((TextView) homeView(main).findViewById(R.id.header_title)).getText().toString();
    }

    static LocationResponse cached() {
        return LocationManager.getInstance().getCachedLocation();
    }

    /** The last dialog shown in this test after the given one (any when null), still showing and holding the view id. */
    static Dialog newDialog(Dialog before, int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog found = null;
        for (int i = Math.max(firstDialog, shown.indexOf(before) + 1); i < shown.size(); i++) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        }
        return found;
    }

    static Dialog waitDialog(Dialog before, int viewId) {
        await(() -> newDialog(before, viewId) != null);
        return newDialog(before, viewId);
    }

    /** Builds the activity that the given one started last (with its intent), as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started: " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
