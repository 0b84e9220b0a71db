package com.i360r.client.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.i360r.client.LoginActivity;
import com.i360r.client.R;
import com.i360r.client.ThirdLoginActivity;
import com.i360r.client.manager.UserSession;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** J49–J51: QQ, Weibo and WeChat sign-in go through stand-ins that sign nobody in, and the app says so. */
public class ThirdLoginTest extends AccountTestBase {

    @Test
    public void qqOpensTheServersSignInPageAndIsRefused() throws Exception {
        LoginActivity login = loginScreen(startMain());
        click(login, R.id.login_qqbtn);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ThirdLoginActivity third = next(login, ThirdLoginActivity.class);
        WebView web = (WebView) third.findViewById(R.id.thirdlogin_webview);
        ShadowWebView shadow = shadowOf(web);
        String page = shadow.getLastLoadedUrl();
        assertTrue(page, page.contains("/page/oauth/tencent.html?state="));

        // A page that only names the return path in its query is shown, not taken as the return.
        shadow.getWebViewClient().onPageStarted(web, page + "&from=security/oauth.html", null);
        waitForReplies();
        assertFalse(third.isFinishing());

        // The web view follows the page's only link back to the app's oauth page, as a user would.
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        shadow.getWebViewClient().onPageStarted(web, link.group(1).replace("&amp;", "&"), null);

        waitFor(() -> third.isFinishing());
        waitToast("QQ登录未授权");
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void weiboSignInStandInSignsNobodyIn() {
        LoginActivity login = loginScreen(startMain());
        click(login, R.id.login_weibobtn);
        waitToast("微博登陆失败");
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void weixinSignInNeedsTheWeixinApp() {
        LoginActivity login = loginScreen(startMain());
        click(login, R.id.login_weixin);
        waitToast("您没有安装微信客户端");
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
