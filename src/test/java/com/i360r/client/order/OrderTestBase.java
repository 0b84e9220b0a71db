/*
 * Shared fixture for the order tests, built on AppTest. signedIn opens the main screen and signs
 * in customer 1. checkout taps a product on a store page, passes through the cart to the order
 * form and remembers that form's controller, and backToForm resumes it. The static fields main and
 * formController carry state between these calls, so backToForm only makes sense after a checkout
 * in the same test.
 */
package com.i360r.client.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.i360r.client.AppTest;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.MarketCartActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayCartActivity;

import org.robolectric.android.controller.ActivityController;

/** Shared steps: sign in, fill a cart on a store page and check it out into the order form, tap, read. */
abstract class OrderTestBase extends AppTest {

    /** The main screen, then customer 1 signed in. */
    static MainTabActivity signedIn() {
        // Kept in a static field so tests can inspect the tab host later.
        main = startMain();
        login(1);
        return main;
    }

    /** The main screen signedIn opened last. */
    static MainTabActivity main;

    /** Taps the button of child c of group g times times on the store page, then goes through the cart to the form. */
    static ConfirmOrderActivity checkout(Activity home, int g, int c, int button, int times, Class<? extends Activity> cartScreen) {
        // row and tap address child c of group g in the store's product list, and each pass adds
        // one more of that product.
        for (int i = 0; i < times; i++) tap(row(home, g, c), button);
        home.findViewById(R.id.cartbrief_next).performClick();
        Activity cart = next(home, cartScreen);
        cart.findViewById(R.id.cartbrief_next).performClick();
        // The form opens only after the cart's checkout is answered, so the test waits for the
        // next started screen.
        settle(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmOrderActivity form = next(cart, ConfirmOrderActivity.class);
        // lastScreen is read right after the form opens, so it holds the form's controller.
        formController = lastScreen;
        return form;
    }

    /** Store 101 (老王面馆): 牛肉面 x2 = 44, boxes 2 + packaging 1; then the cart and its checkout. */
    static ConfirmOrderActivity takeawayForm() {
        return checkout(openStore(signedIn(), 101, "TAKEAWAY"), 1, 0, R.id.item_product_increasebtn, 2, TakeawayCartActivity.class);
    }

    /** Store 104 (快客便利): 纯牛奶 x4 = 22; then the cart and its checkout. */
    static ConfirmOrderActivity marketForm() {
        return checkout(openStore(signedIn(), 104, "SUPERMARKET"), 1, 1, R.id.item_market_product_increasebtn, 4, MarketCartActivity.class);
    }

    static ActivityController<?> formController;

    /** Back on the order form from a screen it opened. */
    static void backToForm() {
        // Pausing and then resuming the form mimics the return from a screen it opened, and idle
        // runs the work that posts.
        formController.pause().resume();
        idle();
    }

    /** The detail text of one of the form's rows. */
    static String row(Activity a, int id) {
        // Every form row wraps its detail text in a view with the shared id item_detail_detail.
        return ((TextView) a.findViewById(id).findViewById(R.id.item_detail_detail)).getText().toString();
    }
}
