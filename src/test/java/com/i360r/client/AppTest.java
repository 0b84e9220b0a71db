/*
 * Shared base for the Robolectric tests: access to the stub server and the application, loops that
 * pump the main looper until a condition holds, seeding of location and login state, and helpers
 * that open screens, find lists, rows and text, and tap buttons and dialogs. open records every
 * screen it builds in lastScreen. The After hook ends everything through
 * TestClientApplication.finish, so tests do not share screens, work or a server. The waiting
 * helpers sleep in real time between looper passes, because HTTP replies come from ApiManager's
 * executor and are posted back to the main looper.
 */
package com.i360r.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.i360r.client.app.TestClientApplication;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.response.vo.StoreBrief;
import com.i360r.client.response.vo.UserInfo;
import com.i360r.client.util.AppUtils;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Base of the app's tests: the stub server that this test's application started, waiting, and the user's steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server() {
        return TestClientApplication.server;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from ApiManager's executor). */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds of wall-clock time, not looper time. Each turn is an idle pass,
        // a check and a 20 ms sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check lets callbacks that the executor posted run first.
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
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every HTTP call the app has made is answered and its reply handled (10 s max). */
    protected static void waitForReplies() {
        ThreadPoolExecutor http = TestClientApplication.httpExecutor();
        // All three must hold: no running task, nothing queued, and nothing left to run on the
        // main looper. Only then has a reply's posted callback been handled.
        waitFor(() -> http.getActiveCount() == 0 && http.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Like waitFor, but the main looper's clock also moves on (animations, delayed posts), 50 ms a turn. */
    protected static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check advances the looper clock by 50 ms, so a post delayed by 300 ms runs
            // within about six turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Half a second of looper time (a tap's posted work and short animations). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The device stands in Xujiahui (business area 1). */
    protected static void deviceInXujiahui() {
        LocationClient.setDevicePosition(31.1885, 121.4365);
    }

    /** The business area the app located the user in last, as LocationManager keeps it. */
    protected static void locatedIn(int areaId, String areaName) {
        LocationResponse r = new LocationResponse();
        r.businessAreaId = areaId;
        r.businessAreaName = areaName;
        // Stored under the preference key that LocationManager reads, so screens opened afterwards
        // start out placed in this area.
        AppUtils.savePrefObject(app(), "pref_location_response", r);
    }

    /** Signs customer id of the data file in as security/login does: the server knows the token, the session keeps the reply. */
    protected static void login(int id) {
        JsonObject c = server().find("customers", "id", id);
        // Writing the token into the server's customer record makes the server accept "tok" + id,
        // for example tok7 for customer 7, as that user.
        c.addProperty("token", "tok" + id);
        UserLoginResponse r = new UserLoginResponse();
        r.token = "tok" + id;
        r.customer = new UserInfo();
        r.customer.name = c.get("name").getAsString();
        r.customer.mobile = c.get("mobile").getAsString();
        // Copies the customer's favourite stores from the data file, so screens that read the
        // session agree with the server.
        c.getAsJsonArray("favoriteStoreIds").forEach(e -> r.favoriteStoreIds.add(e.getAsInt()));
        UserSession.getInstance().setUserLoginResponse(r);
    }

    /** The screen open, next or startMain built last (to pause and resume it, as leaving it and coming back do). */
    protected static ActivityController<?> lastScreen;

    /** Builds a screen with the intent that starts it, as Android would. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, as a normal launch does.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        lastScreen = c;
        return c.get();
    }

    protected static MainTabActivity startMain() {
        return open(MainTabActivity.class, null);
    }

    protected static void assertScreen(Class<?> expected, Intent intent) {
        // A null intent compares as a null class name, so the failure shows which screen was
        // expected when none was started.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    protected static Intent nextIntent(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the one
        // after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertScreen(expected, intent);
        return intent;
    }

    /** Builds the screen that from started last (which must be expected), with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return open(expected, nextIntent(from, expected));
    }

    /** The view of one of the main screen's tabs (R.id.maintab_home, maintab_store, maintab_usercenter). */
    protected static View tab(MainTabActivity main, int fragmentId) {
        return main.getSupportFragmentManager().findFragmentById(fragmentId).getView();
    }

    /** Taps the Me tab; returns the user-centre view. */
    protected static View meTab(MainTabActivity main) {
        main.findViewById(R.id.maintab_radio_me).performClick();
        // One idle pass lets the tab switch's posted work finish before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return tab(main, R.id.maintab_usercenter);
    }

    protected static ListView list(View root) {
        return (ListView) root.findViewById(R.id.pulllistview);
    }

    protected static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.pulllistview);
    }

    /** The adapter under the list's header and footer rows. */
    protected static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwraps HeaderViewListAdapter, so row indexes exclude header and footer rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Taps row i of the wrapped adapter as the list would report it. */
    protected static void tapRow(ListView list, int i) {
        // Header rows come first in the list's positions. For example, one header and i = 2 click
        // position 3, with that position's id.
        int pos = list.getHeaderViewsCount() + i;
        list.performItemClick(null, pos, list.getAdapter().getItemId(pos));
    }

    protected static StoreBrief brief(int id, String type) {
        StoreBrief b = new StoreBrief();
        b.id = id;
        // The name comes from the server's data, so the brief matches the store the stub server
        // returns.
        b.name = server().find("stores", "id", id).get("name").getAsString();
        b.storeType = type;
        return b;
    }

    /** A store's page as the store lists open it (takeaway, else the market page), once its products are in. */
    protected static Activity openStore(MainTabActivity main, int id, String type) {
        // Any type other than TAKEAWAY opens the market page.
        Class<? extends Activity> screen = type.equals("TAKEAWAY") ? TakeawayHomeActivity.class : MarketHomeActivity.class;
        if (screen == TakeawayHomeActivity.class) {
            // The screen's own static starter is used, so the intent carries the same extras as it
            // does in the app.
            TakeawayHomeActivity.startWithProduct(main, brief(id, type), null);
        } else {
            MarketHomeActivity.start(main, brief(id, type));
        }
        Activity home = next(main, screen);
        // Advances looper time until the product list has at least one group, then half a second
        // more for its posted work.
        settle(() -> products(home).getGroupCount() > 0);
        idle();
        return home;
    }

    protected static ExpandableListAdapter products(Activity a) {
        return ((ExpandableListView) a.findViewById(R.id.pulllistview)).getExpandableListAdapter();
    }

    /** The row the store page's list would show for child c of group g, with its own listeners. */
    protected static View row(Activity a, int g, int c) {
        // Asks the adapter directly with no view to reuse, so the row is built fresh with the
        // adapter's listeners, whether or not the list has laid it out.
        return products(a).getChildView(g, c, false, null, (ExpandableListView) a.findViewById(R.id.pulllistview));
    }

    protected static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Half a second of looper time runs what the tap posted.
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // The latest toast of the whole test, which is not necessarily a new one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text (the app shows server errors as toasts). */
    protected static void waitToast(String expected) {
        // Matches on text alone, so an earlier toast with the same text already satisfies the
        // wait.
        waitFor(() -> expected.equals(toast()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the positive (confirm) button of the dialog on screen. */
    protected static void confirmDialog() {
        Dialog d = dialog();
        // AlertDialogs use the platform's positive button. The app's other dialogs have a
        // dialog_confirmbtn view.
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            d.findViewById(R.id.dialog_confirmbtn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the test's screens, background work and server (TestClientApplication.finish). */
    @After
    public void stopServer() {
        // Runs after every test, including failed ones.
        TestClientApplication.finish();
    }
}
