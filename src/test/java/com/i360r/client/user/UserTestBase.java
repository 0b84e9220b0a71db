package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.i360r.client.AppTest;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the user-centre tests: the device stands in Xujiahui; the Me tab is one tap away. */
abstract class UserTestBase extends AppTest {

    @Before
    public void inXujiahui() {
        LocationClient.setDevicePosition(31.1885, 121.4365);
    }

    /** Lets looper time pass (list animations) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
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

    /** Starts the main screen and taps the Me tab; returns the user-centre view. */
    static View meTab(MainTabActivity main) {
        main.findViewById(R.id.maintab_radio_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.maintab_usercenter).getView();
    }

    static MainTabActivity startMain() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** Taps a user-centre row and follows the screen it starts. */
    static <T extends Activity> T openRow(MainTabActivity main, int rowId, Class<T> expected) {
        meTab(main).findViewById(rowId).performClick();
        return next(main, expected);
    }

    static Intent nextIntent(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextIntent(from, expected)).setup().get();
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.pulllistview);
    }

    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Waits for the list's load to fill n rows and its header to settle, as the user sees it. */
    static ListAdapter loaded(Activity a, int n) {
        settle(() -> rows(list(a)).getCount() == n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return rows(list(a));
    }

    /** Asks the list for its next page as scrolling to the end does. */
    static void loadMore(Activity a) {
        ListView l = list(a);
        ((com.i360r.view.pulllistview.PullListView2) l).getMoreListener().onMoreRequested();
    }

    static void tapRow(ListView list, int i) {
        int pos = list.getHeaderViewsCount() + i;
        list.performItemClick(null, pos, list.getAdapter().getItemId(pos));
    }

    /** Presses the positive (confirm) button of the dialog on screen. */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            d.findViewById(R.id.dialog_confirmbtn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
