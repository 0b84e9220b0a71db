/*
 * Drives the register tab of the login screen. A new number registers with its code after one
 * wrong code is refused. A voice-call request changes the button text and issues a code. A number
 * already registered gets no code. registerTab opens the login screen and switches tabs; codes are
 * read from the stub server.
 */
package com.i360r.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i360r.client.LoginActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;
import com.i360r.view.AnimationTabBar;

import org.junit.Test;

/** J47: a new phone number registers with the code the server sent and is logged in. */
public class RegisterTest extends AccountTestBase {

    static LoginActivity registerTab() {
        LoginActivity login = loginScreen(startMain());
        AnimationTabBar tabs = (AnimationTabBar) login.findViewById(R.id.maintab_home_listtab_tabbar);
        // Clicking tab index 1 shows the register fields the tests fill.
        tabs.tabs.get(1).performClick();
        return login;
    }

    @Test
    public void newPhoneRegistersWithTheSmsCode() {
        LoginActivity login = registerTab();
        type(login, R.id.register_accounttext, "13900000009");
        click(login, R.id.register_sendcodebtn);
        // The send button hides once the code was issued, so lastCode below finds it.
        waitFor(() -> login.findViewById(R.id.register_sendcodebtn).getVisibility() == View.GONE);
        String code = server().lastCode("13900000009");

        // Picks a wrong code sure to differ from the real one: 000000, unless that is the code,
        // then 111111.
        type(login, R.id.register_codetext, code.equals("000000") ? "111111" : "000000");
        type(login, R.id.register_pwdtext, "abc123");
        click(login, R.id.register_registerbtn);
        waitToast("验证码错误");
        assertFalse(UserSession.getInstance().isLoggedIn());

        ((TextView) login.findViewById(R.id.register_codetext)).onEditorAction(EditorInfo.IME_ACTION_NEXT); // no key event
        type(login, R.id.register_codetext, code);
        click(login, R.id.register_registerbtn);
        waitFor(() -> login.isFinishing());
        JsonObject created = server().find("customers", "mobile", "13900000009");
        // The server stores the password as typed, and the session holds the new customer's token,
        // so registering also logs in.
        assertEquals("abc123", created.get("password").getAsString());
        assertEquals(created.get("token").getAsString(), UserSession.getInstance().getToken());
    }

    @Test
    public void voiceCodeNamesTheCallingLine() {
        LoginActivity login = registerTab();
        type(login, R.id.register_accounttext, "13900000008");
        click(login, R.id.register_voice_call);
        // The wait ends once the button text shows the call is under way. That same text must
        // contain the number the test expects, and the server must hold a code.
        waitFor(() -> text(login, R.id.register_voice_call).startsWith("电话拨打中"));
        assertTrue(text(login, R.id.register_voice_call).contains("02150000000"));
        assertNotNull(server().lastCode("13900000008"));
    }

    @Test
    public void registeredPhoneGetsNoCode() {
        LoginActivity login = registerTab();
        type(login, R.id.register_accounttext, "13800000002");
        click(login, R.id.register_sendcodebtn);
        waitToast("该手机号已注册");
        // No code is recorded for a number already registered.
        assertEquals(null, server().lastCode("13800000002"));
    }
}
