/*
 * Opens the feedback web page in WebBrowserActivity with the session token added as query
 * parameters, then clears the session's has-new-feedback flag.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.WebBrowserActivity;
import com.i360r.client.bus.ServerUrls;
import com.i360r.client.manager.UserSession;
import com.i360r.network.NetworkUtils;
import com.i360r.network.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

final class UserCenterFeedbackListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterFeedbackListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        String redirectUrl = null;
        RequestParams params = new RequestParams();
        // tab is 1 when the session reports unread feedback and 0 otherwise.
        if (UserSession.getInstance().hasNewFeedback()) {
            params.put("tab", 1);
        } else {
            params.put("tab", 0);
        }

        params.put("channelCode", "ANDROID");
        params.put("token", UserSession.getInstance().getToken());

        try {
            // The parameters are appended to BASE_URL plus customer/feedback.html; either
            // URL-building exception shows the same retry toast.
            redirectUrl = NetworkUtils.appendParams(
                    ServerUrls.BASE_URL + "customer/feedback.html", params);
        } catch (MalformedURLException mue) {
            mue.getMessage();
            fragment.showToast("数据加载失败，请重试");
        } catch (UnsupportedEncodingException uee) {
            uee.getMessage();
            fragment.showToast("数据加载失败，请重试");
        }
        WebBrowserActivity.startWithActivity(fragment.getActivity(), redirectUrl, "意见反馈");

        // The flag is cleared after the browser is started, whichever tab was chosen.
        UserSession.getInstance().setHasNewFeedback(false);

    }
}
