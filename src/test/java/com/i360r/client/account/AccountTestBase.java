package com.i360r.client.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i360r.client.AppTest;
import com.i360r.client.LoginActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.response.vo.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account tests: screens the app opens, typing, the session a login leaves. */
abstract class AccountTestBase extends AppTest {

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text (the app shows server errors as toasts). */
    static void waitToast(String expected) {
        waitFor(() -> expected.equals(toast()));
    }

    static MainTabActivity main() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** The login screen as the Me tab opens it. */
    static LoginActivity loginScreen(MainTabActivity main) {
        click(main, R.id.maintab_radio_me);
        click(main, R.id.usercenter_unlogin_login);
        return next(main, LoginActivity.class);
    }

    static void submitLogin(LoginActivity login, String account, String password) {
        type(login, R.id.login_accounttext, account);
        type(login, R.id.login_pwdtext, password);
        click(login, R.id.login_loginbtn);
    }

    /** Signs customer id in as security/login does: the server knows the token, the app's session keeps the reply. */
    static void loggedIn(int id) {
        JsonObject c = server().find("customers", "id", id);
        c.addProperty("token", "tok" + id);
        UserLoginResponse r = new UserLoginResponse();
        r.token = "tok" + id;
        r.customer = new UserInfo();
        r.customer.name = c.get("name").getAsString();
        r.customer.mobile = c.get("mobile").getAsString();
        UserSession.getInstance().setUserLoginResponse(r);
    }

    static String customerField(int id, String field) {
        return server().find("customers", "id", id).get(field).getAsString();
    }
}
