/*
 * Checks the recommend screen. A WeChat install is faked, the row is tapped and the test waits for
 * the screen the server reply leads to. It then checks the loaded page URL and calls the page's
 * share bridge, which must report the share to the server and send a WeChat request.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.i360r.client.R;
import com.i360r.client.RecommendActivity;
import com.i360r.client.manager.UserSession;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

/** J62: recommend opens the page the server names; its share buttons go through WeChat and are reported. */
public class RecommendTest extends UserTestBase {

    @After
    public void noWeChat() {
        // WXAPIFactory keeps the installed value across tests, so it is reset to 0 to make later
        // tests see no WeChat.
        WXAPIFactory.setInstalledApp(0);
    }

    @Test
    public void recommendPageSharesToFriendCircle() {
        WXAPIFactory.setInstalledApp(0x21020001);
        login(1);
        com.i360r.client.MainTabActivity main = startMain();
        meTab(main).findViewById(R.id.usercenter_recommend).performClick();
        // The recommend screen starts only after the server answers, so the test waits until a
        // started screen is queued.
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        RecommendActivity screen = next(main, RecommendActivity.class);
        // Opening the screen must have turned off the session's recommend flag.
        assertFalse(UserSession.getInstance().isRecommendEnabled());
        WebView page = screen.findViewById(R.id.recommend_webview);
        assertEquals("http://127.0.0.1:" + server().port() + "/page/recommend.html", shadowOf(page).getLastLoadedUrl());

        ((RecommendActivity.ShareBridge) shadowOf(page).getJavascriptInterface("shbj")).shareWeixinFriendsGroup();
        settle(() -> server().hits("services/rs/customer/activity/share/recommend") == 1);
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        // Scene 1 is WeChat's timeline scene (friend circle), not a chat.
        assertEquals(1, sent.scene);
        assertEquals("推荐有奖", sent.message.title);
    }
}
