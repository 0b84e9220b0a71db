package com.i360r.client.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i360r.client.AppTest;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.response.vo.StoreBrief;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Shared steps of the cart tests: open a store as the store lists do, tap rows, read the mini-cart. */
abstract class CartTestBase extends AppTest {

    static MainTabActivity main() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    static StoreBrief brief(int id, String type) {
        StoreBrief b = new StoreBrief();
        b.id = id;
        b.name = server().find("stores", "id", id).get("name").getAsString();
        b.storeType = type;
        return b;
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static ExpandableListAdapter products(Activity a) {
        return ((ExpandableListView) a.findViewById(R.id.pulllistview)).getExpandableListAdapter();
    }

    /** The row the list would show for child c of group g, with its own listeners. */
    static View row(Activity a, int g, int c) {
        return products(a).getChildView(g, c, false, null, (ExpandableListView) a.findViewById(R.id.pulllistview));
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Count badge and price of the mini-cart bar. */
    static String bar(Activity a) {
        return text(a, R.id.cartbrief_count) + " " + text(a, R.id.cartbrief_price);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** Signs the customer in as security/login does: the server knows the token, the app's session keeps it. */
    static void login(int customerId) {
        JsonObject c = server().find("customers", "id", customerId);
        c.addProperty("token", "tok" + customerId);
        UserLoginResponse r = new UserLoginResponse();
        r.token = "tok" + customerId;
        UserSession.getInstance().setUserLoginResponse(r);
    }
}
