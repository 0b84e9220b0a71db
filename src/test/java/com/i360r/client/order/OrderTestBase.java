package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i360r.client.AppTest;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.MarketCartActivity;
import com.i360r.client.MarketHomeActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayCartActivity;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.response.vo.UserInfo;
import com.i360r.client.response.vo.StoreBrief;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps: sign in, fill a cart on a store page and check it out into the order form, tap, read. */
abstract class OrderTestBase extends AppTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Like waitFor, but lets the main looper's clock run too (list refreshes start from an animation). */
    static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static ActivityController<?> last;

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        last = c;
        return c.get();
    }

    /** Signs customer 1 in as security/login does: the server knows the token, the app's session keeps it. */
    static MainTabActivity signedIn() {
        JsonObject c = server().find("customers", "id", 1);
        c.addProperty("token", "tok1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        UserLoginResponse r = new UserLoginResponse();
        r.token = "tok1";
        r.customer = new UserInfo();
        r.customer.name = c.get("name").getAsString();
        r.customer.mobile = c.get("mobile").getAsString();
        UserSession.getInstance().setUserLoginResponse(r);
        return main;
    }

    static StoreBrief brief(int id, String type) {
        StoreBrief b = new StoreBrief();
        b.id = id;
        b.name = server().find("stores", "id", id).get("name").getAsString();
        b.storeType = type;
        return b;
    }

    static void add(Activity home, int group, int child, int button, int times) {
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.pulllistview);
        for (int i = 0; i < times; i++) {
            list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(button).performClick();
            idle();
        }
    }

    /** Store 101 (老王面馆): 牛肉面 x2 = 44, boxes 2 + packaging 1; then the cart and its checkout. */
    static ConfirmOrderActivity takeawayForm() {
        MainTabActivity main = signedIn();
        TakeawayHomeActivity.startWithProduct(main, brief(101, "TAKEAWAY"), null);
        TakeawayHomeActivity home = next(main, TakeawayHomeActivity.class);
        await(() -> ((ExpandableListView) home.findViewById(R.id.pulllistview)).getExpandableListAdapter().getGroupCount() > 0);
        add(home, 1, 0, R.id.item_product_increasebtn, 2);
        home.findViewById(R.id.cartbrief_next).performClick();
        TakeawayCartActivity cart = next(home, TakeawayCartActivity.class);
        cart.findViewById(R.id.cartbrief_next).performClick();
        await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmOrderActivity form = next(cart, ConfirmOrderActivity.class);
        formController = last;
        return form;
    }

    /** Store 104 (快客便利): 纯牛奶 x4 = 22; then the cart and its checkout. */
    static ConfirmOrderActivity marketForm() {
        MainTabActivity main = signedIn();
        MarketHomeActivity.start(main, brief(104, "SUPERMARKET"));
        MarketHomeActivity home = next(main, MarketHomeActivity.class);
        await(() -> ((ExpandableListView) home.findViewById(R.id.pulllistview)).getExpandableListAdapter().getGroupCount() > 0);
        add(home, 1, 1, R.id.item_market_product_increasebtn, 4);
        home.findViewById(R.id.cartbrief_next).performClick();
        MarketCartActivity cart = next(home, MarketCartActivity.class);
        cart.findViewById(R.id.cartbrief_next).performClick();
        await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmOrderActivity form = next(cart, ConfirmOrderActivity.class);
        formController = last;
        return form;
    }

    static ActivityController<?> formController;

    /** Back on the order form from a screen it opened. */
    static void backToForm() {
        formController.pause().resume();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The detail text of one of the form's rows. */
    static String row(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.item_detail_detail)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
