/*
 * Covers logging in through the login screen: the orders tab that needs a login, wrong and empty
 * input, leaving without logging in, and an event carried through the login. Results are read from
 * UserSession, the checked tab, the stub server's hit count and the event bus. CartScreen,
 * registered on the bus, records the event posted after the login.
 */
package com.i360r.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioGroup;

import com.i360r.client.LoginActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders.SelectionHolder;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J46: log in with phone and password from the screen that asked for it. */
public class LoginTest extends AccountTestBase {

    @Test
    public void ordersTabAsksForLoginAndOpensAfterIt() {
        MainTabActivity main = startMain();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.maintab_radiogroup);
        // Clicking the orders tab while logged out keeps the home tab checked and opens the login
        // screen instead.
        click(main, R.id.maintab_radio_order);
        assertEquals(R.id.maintab_radio_home, tabs.getCheckedRadioButtonId());
        LoginActivity login = next(main, LoginActivity.class);

        submitLogin(login, "13800000001", "123456");
        // A successful login finishes the login screen; the session and the tab are checked only
        // after that.
        waitFor(() -> login.isFinishing());

        // The session token must be the one the server stored for customer 1.
        assertEquals(customerField(1, "token"), UserSession.getInstance().getToken());
        assertEquals("13800000001", UserSession.getInstance().getUserLoginResponse().customer.mobile);
        assertEquals(R.id.maintab_radio_order, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = loginScreen(startMain());
        submitLogin(login, "13800000001", "654321");
        waitToast("账号或密码错误");
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = loginScreen(startMain());
        // An account of blanks only is refused with the empty-name warning. The toast is read at
        // once, so the check runs on the device.
        submitLogin(login, " ", "123456");
        assertEquals(login.getString(R.string.empty_user_name_warn), toast());
        submitLogin(login, "13800000001", "");
        assertEquals(login.getString(R.string.invalid_password2), toast());
        // Neither refusal reached the server's login endpoint.
        assertEquals(0, server().hits("services/rs/security/login"));
    }

    @Test
    public void loginLeftWithoutLoggingInDropsThePendingEvent() {
        MainTabActivity main = startMain();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.maintab_radiogroup);
        click(main, R.id.maintab_radio_order);
        LoginActivity login = next(main, LoginActivity.class);
        // The header's left button leaves without logging in, so the home tab must still be
        // checked.
        login.findViewById(R.id.header_leftbtn).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(R.id.maintab_radio_home, tabs.getCheckedRadioButtonId());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** A screen's pending show-cart event travels through the login intent and is posted again after the login. */
    @Test
    public void pendingShowCartEventIsPostedAfterLogin() {
        MainTabActivity main = startMain();
        SelectionHolder pending = new SelectionHolder();
        // A recognisable value lets the test see it survive the trip through the login intent.
        pending.value = SelectionHolder.MODE_MULTI;
        LoginActivity.startWithShowCartEvent(main, pending);
        LoginActivity login = next(main, LoginActivity.class);
        CartScreen screen = new CartScreen();
        // The screen is registered before submitting, so the post after the login reaches it. It
        // is unregistered in finally, so the bus keeps no test object for the next test.
        EventManager.getInstance().bus.register(screen);
        try {
            submitLogin(login, "13800000002", "abcdef");
            waitFor(() -> login.isFinishing());
        } finally {
            EventManager.getInstance().bus.unregister(screen);
        }
        // Exactly one event with the same value shows it was posted once, neither lost nor
        // duplicated.
        assertEquals(1, screen.posted.size());
        assertEquals(SelectionHolder.MODE_MULTI, screen.posted.get(0).value.intValue());
    }

    /** Stands for the store screen that waits for its show-cart event. */
    public static class CartScreen {
        /**
         * Every SelectionHolder the bus delivers to onEvent is kept here, in order.
         */
        final List<SelectionHolder> posted = new ArrayList<>();

        public void onEvent(SelectionHolder e) {
            posted.add(e);
        }
    }
}
