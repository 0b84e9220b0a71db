/*
 * Gives the orders tests shared steps for reading orders from the stub server, advancing an order
 * through the stub server's own HTTP path, finding the next started screen and opening an order's
 * detail. Everything is static, so the tests can call it from lambdas and helpers alike. Lookups
 * go by order number into the server's "orders" list, and status reads that record's current
 * status code.
 */
package com.i360r.client.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.i360r.client.AppTest;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.R;

/** Steps of the orders tests (customer 2 of the data file has its orders there): the server's orders, the detail screen. */
public abstract class OrdersTestBase extends AppTest {

    /**
     * Returns the live record in the server's store, so adding properties to it changes what the
     * server answers.
     */
    protected static JsonObject order(String number) {
        return server().find("orders", "orderNumber", number);
    }

    protected static String status(String number) {
        return order(number).get("orderStatusCode").getAsString();
    }

    /** The store / courier moves the order one step on (the stub server's own path for it). */
    protected static void advance(String number) {
        // The request goes to the stub server's advance path on its own port with the order number
        // in the query. The reply is read to the end, so the advance has finished before the test
        // goes on.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server().port()
                + "/stub/order/advance?orderNumber=" + number).openStream()) {
            in.readAllBytes();
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so the test fails at this step.
            throw new AssertionError(e);
        }
    }

    protected static Intent nextStarted(Activity from) {
        // Screens started from the activity are queued on the activity. Screens started through an
        // application context are queued on the app, so the app's queue is checked when the
        // activity's queue is empty.
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(app()).getNextStartedActivity();
    }

    /** The detail screen as OrderDetailActivity.start opens it, once its data has arrived. */
    protected static OrderDetailActivity detail(String number, String type) {
        // The start call gets the app context, so the intent is taken from the application's
        // queue.
        OrderDetailActivity.start(app(), number, type, false);
        OrderDetailActivity a = open(OrderDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        View content = a.findViewById(R.id.order_detail_container);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        return a;
    }
}
