package com.i360r.client.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.i360r.client.AppTest;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.response.vo.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Customer 2 of the data file (with its orders there) logged in, as the login screen would leave it. */
public abstract class OrdersTestBase extends AppTest {

    protected void login() {
        server().find("customers", "id", 2).addProperty("token", "orders-token");
        UserLoginResponse r = new UserLoginResponse();
        r.token = "orders-token";
        r.customer = new UserInfo();
        r.customer.name = "李四";
        r.customer.mobile = "13800000002";
        UserSession.getInstance().setUserLoginResponse(r);
    }

    protected static JsonObject order(String number) {
        return server().find("orders", "orderNumber", number);
    }

    protected static String status(String number) {
        return order(number).get("orderStatusCode").getAsString();
    }

    /** The store / courier moves the order one step on (the stub server's own path for it). */
    protected static void advance(String number) {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server().port()
                + "/stub/order/advance?orderNumber=" + number).openStream()) {
            in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent nextStarted(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The detail screen as OrderDetailActivity.start opens it, once its data has arrived. */
    protected static OrderDetailActivity detail(String number, String type) {
        OrderDetailActivity.start(RuntimeEnvironment.getApplication(), number, type, false);
        OrderDetailActivity a = open(OrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View content = a.findViewById(R.id.order_detail_container);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        return a;
    }

    protected static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_confirmbtn).performClick();
    }
}
