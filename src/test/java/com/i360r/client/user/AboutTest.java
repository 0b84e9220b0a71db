/*
 * Tests the about screen: it shows the text the server returns, dials the hotline through an
 * ACTION_CALL intent, and opens the Weibo page in the in-app browser. When the aboutme request
 * fails, the screen hides its buttons and introduction. Both tests reach the screen from the
 * logged-out me tab row and wait on settle, because the text arrives asynchronously.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.NewAboutActivity;
import com.i360r.client.R;
import com.i360r.client.WebBrowserActivity;

import org.junit.Test;

/** J66: about shows what the server returns; the hotline dials; the Weibo link opens. */
public class AboutTest extends UserTestBase {

    @Test
    public void aboutShowsServerTextDialsAndOpensWeibo() {
        NewAboutActivity about = openRow(startMain(), R.id.usercenter_unlogin_about, NewAboutActivity.class);
        TextView intro = about.findViewById(R.id.about_company_introduction);
        // The introduction is empty until the server's reply is applied.
        settle(() -> intro.getText().length() > 0);
        assertEquals("生活半径：外卖与超市商品送到家", intro.getText().toString());
        Button call = about.findViewById(R.id.about_servicecall_button);
        assertEquals("客服电话：400-0000-000", call.getText().toString());
        call.performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dial URI carries the hotline's digits with the dashes of the button text removed.
        assertEquals("tel:4000000000", dial.getDataString());
        about.findViewById(R.id.about_blog_button).performClick();
        // The Weibo link is a page on the stub server, opened in WebBrowserActivity.
        assertEquals("http://127.0.0.1:" + server().port() + "/page/weibo.html",
                nextIntent(about, WebBrowserActivity.class).getStringExtra("INTENT_START_URL"));
    }

    @Test
    public void failedLoadHidesTheButtons() {
        // Replacing the aboutme route with a handler that throws Fail makes the request end in a
        // server error.
        server().route("services/rs/security/aboutme", req -> {
            throw new stubserver.Fail(1, "服务器繁忙");
        });
        NewAboutActivity about = openRow(startMain(), R.id.usercenter_unlogin_about, NewAboutActivity.class);
        settle(() -> about.findViewById(R.id.about_button_linearlayout).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, about.findViewById(R.id.about_company_introduction).getVisibility());
    }
}
