/*
 * Drives the account screens of a logged-in customer end to end against the stub server. Each test
 * logs in a seeded customer and opens the account screen from the Me tab through accountInfo. It
 * then walks the password-change or phone-rebind screens by typing into fields and clicking
 * buttons. It checks both the screen text and the customer record the server stores. Codes are
 * read from the server by phone number, not from a message inbox.
 */
package com.i360r.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.i360r.client.AccountInfoActivity;
import com.i360r.client.BindPhoneActivity;
import com.i360r.client.LoginActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.ModifyPasswordActivity;
import com.i360r.client.R;
import com.i360r.client.VerifyPhoneActivity;
import com.i360r.client.VerifyWaySelActivity;
import com.i360r.client.manager.UserSession;

import org.junit.Test;

/** J52–J54: account info, password change, phone verification and binding, for a logged-in customer. */
public class AccountInfoTest extends AccountTestBase {

    /**
     * Opens the account screen the way a user does: start the main tab screen, click the user-info
     * row of the Me tab, then take the screen that click started. The tests call it after login,
     * because they expect the logged-in view.
     */
    static AccountInfoActivity accountInfo() {
        MainTabActivity main = startMain();
        meTab(main).findViewById(R.id.usercenter_userinfo).performClick();
        return next(main, AccountInfoActivity.class);
    }

    @Test
    public void accountInfoShowsTheMaskedPhone() {
        login(1);
        // Customer 1's number 13800000001 is expected as 138****0001: the first three digits, four
        // stars over the next four, then the last four.
        assertEquals("已绑定手机138****0001", text(accountInfo(), R.id.accountinfo_mobile));
    }

    @Test
    public void aSevenOrEightDigitNumberFromSignUpIsMaskedToo() {
        // The stored record is changed before login, so the login reply carries the eight-digit
        // number. The expected 623****8 uses the same mask: stars over characters four to seven
        // leave one digit at the end.
        server().find("customers", "id", 1).addProperty("mobile", "62345678");
        login(1);
        assertEquals("已绑定手机623****8", text(accountInfo(), R.id.accountinfo_mobile));
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTheNewOneLogsIn() {
        login(1);
        AccountInfoActivity info = accountInfo();
        click(info, R.id.accountinfo_modify_password);
        ModifyPasswordActivity modify = next(info, ModifyPasswordActivity.class);
        type(modify, R.id.modify_password_old, "111111");
        type(modify, R.id.modify_password_new, "pass123");
        type(modify, R.id.modify_password_repeat, "pass123");
        // The first try uses a wrong old password. The server refuses and the screen stays open,
        // so the same fields are typed into again below.
        click(modify, R.id.header_rightbtn1);
        waitToast("原密码错误");

        // Only the old-password field changes; the new and repeated passwords typed above are
        // still in their fields.
        type(modify, R.id.modify_password_old, "123456");
        click(modify, R.id.header_rightbtn1);
        waitToast("修改成功");
        MainTabActivity main = next(modify, MainTabActivity.class);

        // Clearing the login reply logs out locally, so the login below can only succeed with the
        // new password the server now holds.
        UserSession.getInstance().setUserLoginResponse(null);
        LoginActivity login = loginScreen(main);
        submitLogin(login, "13800000001", "pass123");
        waitFor(() -> UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void phoneIsChangedAfterAnSmsCheckOfTheOldOne() {
        login(1);
        AccountInfoActivity info = accountInfo();
        click(info, R.id.accountinfo_bind_phone);
        VerifyWaySelActivity verify = next(info, VerifyWaySelActivity.class);
        // The code goes to the phone already bound, which is shown masked the same way.
        assertEquals("138****0001", text(verify, R.id.verify_way_sel_phone_number));
        click(verify, R.id.verify_way_sel_send_code);
        waitToast(verify.getString(R.string.check_verification_code_from_your_sms_box));
        // lastCode reads the code the stub server issued for that number, so no message inbox is
        // needed.
        type(verify, R.id.verify_way_sel_code, server().lastCode("13800000001"));
        click(verify, R.id.verify_way_sel_verify);
        // The check is asynchronous: the test waits until the screen has started its next one
        // before taking it.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        BindPhoneActivity bind = next(verify, BindPhoneActivity.class);
        type(bind, R.id.bind_phone_number, "13900000005");
        click(bind, R.id.bind_sendcodebtn);
        // The send-code button hides once the server has accepted the request, so a code for the
        // new number exists after this wait.
        waitFor(() -> bind.findViewById(R.id.bind_sendcodebtn).getVisibility() == View.GONE);
        type(bind, R.id.bind_codetext, server().lastCode("13900000005"));
        click(bind, R.id.header_rightbtn1);
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        next(bind, MainTabActivity.class);

        // Both the server's record and a freshly opened account screen must show the new number.
        assertEquals("13900000005", customerField(1, "mobile"));
        assertEquals("已绑定手机139****0005", text(accountInfo(), R.id.accountinfo_mobile));
    }

    @Test
    public void passwordCheckOfTheOldPhoneThenAVoiceCodeForTheNewOne() {
        login(1);
        AccountInfoActivity info = accountInfo();
        click(info, R.id.accountinfo_bind_phone);
        VerifyWaySelActivity way = next(info, VerifyWaySelActivity.class);
        // This path proves ownership of the old phone by its password instead of by a code.
        click(way, R.id.verify_way_sel_verify_password);
        VerifyPhoneActivity verify = next(way, VerifyPhoneActivity.class);
        type(verify, R.id.verify_phone_number, "13800000001");
        // A wrong password comes first: the server's error toast appears and no screen starts, so
        // the field is retyped on the same screen.
        type(verify, R.id.verify_phone_password, "000000");
        click(verify, R.id.header_rightbtn1);
        waitToast("手机号或密码错误");
        type(verify, R.id.verify_phone_password, "123456");
        click(verify, R.id.header_rightbtn1);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        BindPhoneActivity bind = next(verify, BindPhoneActivity.class);
        type(bind, R.id.bind_phone_number, "13800000002");
        click(bind, R.id.bind_voice_call);
        // The voice-call request counts as answered once the warning text contains the number the
        // test expects. Only then does the server hold a code for 13800000002.
        waitFor(() -> text(bind, R.id.bind_warn).contains("02150000000"));
        type(bind, R.id.bind_codetext, server().lastCode("13800000002"));
        click(bind, R.id.header_rightbtn1);
        // 13800000002 already belongs to another customer, so binding is refused: customer 1 keeps
        // its number and no screen starts.
        waitToast("该手机号已绑定其他账号");
        assertEquals("13800000001", customerField(1, "mobile"));
        assertNull(shadowOf(bind).peekNextStartedActivity());
    }
}
