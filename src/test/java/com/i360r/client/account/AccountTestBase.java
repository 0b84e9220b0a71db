/*
 * Gathers the screen actions the account tests share, each acting on an activity's view by
 * resource id. They set a field's text, click a view, open and fill the login screen, and read a
 * stored customer field from the stub server.
 */
package com.i360r.client.account;

import android.app.Activity;
import android.widget.TextView;

import com.i360r.client.AppTest;
import com.i360r.client.LoginActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;

/** Steps shared by the account tests: screens the app opens, typing, the session a login leaves. */
abstract class AccountTestBase extends AppTest {

    /**
     * Sets the text directly, with no key events. The cast throws if the id does not name a
     * TextView or a subclass such as EditText.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The login screen as the Me tab opens it. */
    static LoginActivity loginScreen(MainTabActivity main) {
        meTab(main).findViewById(R.id.usercenter_unlogin_login).performClick();
        return next(main, LoginActivity.class);
    }

    static void submitLogin(LoginActivity login, String account, String password) {
        type(login, R.id.login_accounttext, account);
        type(login, R.id.login_pwdtext, password);
        click(login, R.id.login_loginbtn);
    }

    /**
     * Reads the server's stored record, so it reflects what the app changed through the server. It
     * throws if the record or the field is absent.
     */
    static String customerField(int id, String field) {
        return server().find("customers", "id", id).get(field).getAsString();
    }
}
