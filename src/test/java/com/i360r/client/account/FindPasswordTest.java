/*
 * Drives the forgot-password flow from the login screen against the server's recorded random-code
 * grants. openFindPassword waits until the newest grant has a captcha and the image view holds a
 * decoded bitmap. sendCode then types that captcha and waits for the pager's second page, where
 * the tests enter the SMS code read back from the server. The first test covers a wrong captcha,
 * mismatched passwords and a login with the new password; the second submits with the keyboard's
 * done action and checks the stored password.
 */
package com.i360r.client.account;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i360r.client.FindPwdActivity;
import com.i360r.client.LoginActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J48: reset a forgotten password through the captcha, the SMS code and the new password twice. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a device: only a picture shows
public class FindPasswordTest extends AccountTestBase {

    /** The captcha the picture showed for the last random-code grant. */
    static String shownCaptcha() {
        JsonArray grants = server().list("randomCodes");
        // Only the newest grant counts, so a later grant replaces an earlier one as the shown
        // captcha; an empty list gives null.
        JsonObject last = grants.size() == 0 ? null : grants.get(grants.size() - 1).getAsJsonObject();
        return last == null || !last.has("captcha") ? null : last.get("captcha").getAsString();
    }

    /** The find-password screen opened from login, once its captcha picture shows. */
    static FindPwdActivity openFindPassword(LoginActivity login) {
        click(login, R.id.login_forgotbtn);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        ImageView picture = (ImageView) find.findViewById(R.id.findpwd_codeimage);
        // Both conditions are needed: the grant gains its captcha only when its picture is
        // fetched, and the drawable becomes a BitmapDrawable only once the image has decoded.
        waitFor(() -> shownCaptcha() != null && picture.getDrawable() instanceof BitmapDrawable); // a picture to read off
        return find;
    }

    /** Sends the SMS code with the captcha the picture shows, then waits for the reset page. */
    static void sendCode(FindPwdActivity find) {
        type(find, R.id.findpwd_codetext, shownCaptcha());
        click(find, R.id.findpwd_sendcodebtn);
        waitFor(() -> find.viewPager.getCurrentItem() == 1);
    }

    @Test
    public void passwordIsResetAndTheNewOneLogsIn() {
        LoginActivity login = loginScreen(startMain());
        FindPwdActivity find = openFindPassword(login);
        // The grant count before the wrong-captcha attempt lets the wait below tell that a new
        // grant followed the failure.
        int grants = server().list("randomCodes").size();

        type(find, R.id.findpwd_mobiletext, "13800000002");
        // Chooses a value that cannot match the shown captcha: "1111" if the captcha is "0000",
        // otherwise "0000".
        type(find, R.id.findpwd_codetext, shownCaptcha().equals("0000") ? "1111" : "0000");
        click(find, R.id.findpwd_sendcodebtn);
        waitToast("图片验证码错误");
        // Waiting for a fresh grant with its captcha makes sendCode read the new captcha rather
        // than the one that was just rejected.
        waitFor(() -> server().list("randomCodes").size() > grants && shownCaptcha() != null);

        sendCode(find);
        type(find, R.id.resetpwd_codetext, server().lastCode("13800000002"));
        type(find, R.id.resetpwd_pwdtext1, "newpass1");
        // The two passwords differ here, so the reset is refused with the mismatch message, which
        // is read at once without a wait.
        type(find, R.id.resetpwd_pwdtext2, "newpass2");
        click(find, R.id.resetpwd_resetpwdbtn);
        assertEquals(find.getString(R.string.invalid_verify_new_password), toast());

        type(find, R.id.resetpwd_pwdtext2, "newpass1");
        click(find, R.id.resetpwd_resetpwdbtn);
        // Success is seen as the screen finishing; the login screen's account field should then
        // hold the mobile.
        waitFor(() -> find.isFinishing());
        assertEquals("13800000002", text(login, R.id.login_accounttext));

        type(login, R.id.login_pwdtext, "newpass1");
        click(login, R.id.login_loginbtn);
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        assertEquals("13800000002", UserSession.getInstance().getUserLoginResponse().customer.mobile);
    }

    @Test
    public void keyboardDoneOnTheSecondPasswordResetsItToo() {
        FindPwdActivity find = openFindPassword(loginScreen(startMain()));
        type(find, R.id.findpwd_mobiletext, "13800000002");
        sendCode(find);
        type(find, R.id.resetpwd_codetext, server().lastCode("13800000002"));
        type(find, R.id.resetpwd_pwdtext1, "newpass1");
        type(find, R.id.resetpwd_pwdtext2, "newpass1");
        ((EditText) find.findViewById(R.id.resetpwd_pwdtext2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> find.isFinishing());
        // This test does not log in, so it checks the result by reading the password from the
        // server's customer record.
        assertEquals("newpass1", server().find("customers", "mobile", "13800000002").get("password").getAsString());
    }
}
