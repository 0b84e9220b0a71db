/*
 * Checks logout end to end. Two red-dot flags are raised and the order dot is shown as visible
 * before logging out from settings. After the dialog is confirmed, the test checks the closed
 * settings screen, the local session, the server's logout call and stored token, the cleared
 * flags, the Home tab and the Me tab's logged-out view.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.i360r.client.MainTabActivity;
import com.i360r.client.NewSettingActivity;
import com.i360r.client.R;
import com.i360r.client.manager.UserSession;

import org.junit.Test;

/** J65: logging out ends the session on the server and in the app, clears the red dots and returns to Home. */
public class LogoutTest extends UserTestBase {

    @Test
    public void logoutEndsTheSession() {
        login(1);
        UserSession.getInstance().setHasNewOrderInfo(true);
        UserSession.getInstance().setHasNewActivity(true);
        MainTabActivity main = startMain();
        View me = meTab(main);
        // The dot view is looked up once here, so the last check shows that this same view was
        // hidden, not merely replaced.
        View orderDot = me.findViewById(R.id.usercenter_myorder).findViewById(R.id.usercenter_item_redcircle);
        assertEquals(View.VISIBLE, orderDot.getVisibility());
        NewSettingActivity settings = openRow(main, R.id.usercenter_setting, NewSettingActivity.class);
        settings.findViewById(R.id.setting_logout_button).performClick();
        confirmDialog();
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The logout request runs in the background, so the test waits for the server to count one
        // call before checking its stored token.
        settle(() -> server().hits("services/rs/security/logout") == 1);
        assertFalse(server().find("customers", "id", 1).has("token"));
        assertFalse(UserSession.getInstance().hasNewOrderInfo() || UserSession.getInstance().hasNewActivity());
        // After logout the main screen must have switched back to the Home tab.
        assertTrue(((RadioButton) main.findViewById(R.id.maintab_radio_home)).isChecked());
        assertEquals(View.GONE, me.findViewById(R.id.usercenter_login_view).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.usercenter_unlogin_view).getVisibility());
        assertEquals(View.GONE, orderDot.getVisibility());
    }
}
