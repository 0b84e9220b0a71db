/*
 * Starts Weibo single sign-on on click. It builds an AuthInfo from the WEIBO_APP_KEY meta-data
 * value, a redirect URL and a comma-separated scope list, then authorizes through an SsoHandler,
 * with WeiboAuthCallback receiving the outcome.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.AppConfig;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

final class WeiboLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    WeiboLoginClickListener(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        AuthInfo authInfo = new AuthInfo(
                fragment.getActivity(),
                AppConfig.getMetaData(fragment.getActivity(), "WEIBO_APP_KEY"),
                "http://www.login.example","email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write");

        // Each click replaces fragment.ssoHandler, so the field refers to the latest attempt only.
        fragment.ssoHandler = new SsoHandler(fragment.getActivity(), authInfo);
        fragment.ssoHandler.authorize(new WeiboAuthCallback(fragment));
    }
}
